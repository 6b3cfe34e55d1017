/**
 * 类：  AnimPoint
 * <p/>
 * 描述：动点，包含动画控制和参考位置。
 */
final class AnimPoint
{
    public AnimPoint(Scence scene)
    {
    }

    /**
     * 动画控制工具实例。
     *
     * @see EAnimControl
     */
    EAnimControl anim = new EAnimControl();
    /**
     * 参考位置。
     *
     * @see EPoint
     */
    EPoint position = new EPoint(0, 0);
}
