/*
 * Keeps per-thread request state: the current login user and an on/off flag. Both are held in
 * ThreadLocals, so threads sharing the one lazily created instance do not see each other's values.
 */
package welvodor.persistent.plugin;

import rxui.manager.model.LoginUser;

public class PluginControl {

    private static PluginControl pluginControl;
    private static final ThreadLocal<LoginUser> localUser = new ThreadLocal<>();
    private static final ThreadLocal<Boolean> localEtp = new ThreadLocal<>();

    private PluginControl(){

    }

    public static PluginControl newInstance(){
        if(pluginControl == null){
            pluginControl = new PluginControl();
        }
        return pluginControl;
    }

    public LoginUser getUser(){
        return localUser.get();
    }

    public void openEtp(){
        localEtp.set(true);
    }

    public void closeEtp(){
        localEtp.set(false);
    }

    /**
     * An unset flag counts as closed, so a thread that never called openEtp gets false.
     */
    public boolean isOpenEtp(){
        Boolean f = localEtp.get();
        return f == null?false:f;
    }

    public void reset(){
        closeEtp();
    }

}
