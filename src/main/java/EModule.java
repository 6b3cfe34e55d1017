/**
 * 模块基类,获取模块的名称,获取模块的版本
 */
public interface EModule {
    public String getName();
    /**
     * Version number; EMediaMod reports 0.
     */
    public int getVer();
}
