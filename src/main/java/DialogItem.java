/**
 * Pairs a name with an integer value taken from group.
 */
final class DialogItem
{
    public DialogItem(EDialog dialog, String name, int group)
    {
        super();
        this.name = name;
        this.value = group;
    }


    public String name;
    public int value;
}
