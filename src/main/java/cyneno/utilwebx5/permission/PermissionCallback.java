package cyneno.utilwebx5.permission;

import com.yanzhenjie.permission.e_2;

/**
 * Has no body, so this compiles only while e_2 has no abstract methods.
 */
public final class PermissionCallback implements e_2 {
}
