/*
 * Keeps one Android Context in a final field, set once at construction.
 */
package cyneno.utilwebx5.permission;

import android.content.Context;

public final class ContextHolder{
    private final Context context;

    public ContextHolder(Context context){
        this.context = context;
    }
}
