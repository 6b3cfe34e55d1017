import java.util.Vector;

public class BlockedVector
{
	private Vector items = new Vector();
	// puts an item to the end of this vector 
	public void add(Object item)
	{
		synchronized (items)
		{
			items.addElement(item); // add item to the end
			items.notifyAll();
		}
	}
	// get an item from the top of the vector, blocking if necessary
	public Object get()
	{
		// Loops so a thread woken by notifyAll rechecks the size, since another getter may have
		// taken the item first.
		for(;;)
		{
			Object o = null;
			synchronized (items)
			{
				if (items.size() == 0)
				{
					try
					{
						// wait releases the lock on items, so add can enter and call notifyAll.
						items.wait();
						continue;
					}
					catch (Exception e) {}
				}
				o = items.firstElement();
				items.removeElement(o); // remove top element
				return o;
			} // synchronized
		}
	} // get
}
