package com.privimex.sweetsdaily.update;

import org.lzh.framework.updatepluginlib.a.n;

public class SilentUpdateStrategy extends n {

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean a(org.lzh.framework.updatepluginlib.c.b checkEntity) {
        return true;
    }

    @Override
    public boolean b() {
        return true;
    }

}
