/**
 * Splits a command on spaces into a name and integer args, leaving args null when only the name is
 * given.
 */
final class ScriptCommand
{
    public ScriptCommand(String cmd)
    {
        String cmds[] = StrUtil.split(cmd, ' ');
        name = cmds[0];
        if (cmds.length == 1)
        {
            args = null;
        }
        else
        {
            args = new int[cmds.length - 1];
            //将字符串解析为整数
            for (int i = 0; i < args.length; i++)
            {
                // A non-numeric or empty token throws NumberFormatException.
                args[i] = Integer.parseInt(cmds[i + 1].trim());
            }
        }
    }

    public int[] args;
    public String name;
}
