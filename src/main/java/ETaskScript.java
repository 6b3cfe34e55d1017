/*
 * Turns a line-based task script into ETask objects. parse loads every line through FileUtil,
 * skips lines until one starts with "<id", then walks the following lines, matching each by tag
 * prefix and passing its value to the matching ETask setter, and stores the task when "</id>" is
 * reached. Most values come from extractValue and lists are split on '|' into int arrays.
 * lineIndex is a field that parse never resets, and clearTasks leaves tasks set to null.
 */
import java.util.Vector;

public class ETaskScript
{
	private Logger logger = Logger.getInstance();

	private String fileName;
	private Vector lines;
	private Vector tasks;
	
	private int lineIndex = 0;
	private String currentLine;
	
	public ETaskScript( String fileName)
	{
		this.fileName = fileName;
		lines = new Vector();
		tasks = new Vector();
	}
	
	public Vector getTasks()
	{
		return tasks;
	}

	public void clearTasks()
	{
		// After this getTasks returns null, and a later parse that reaches "</id>" throws a
		// NullPointerException on addElement.
		tasks.removeAllElements();
		tasks = null;
	}

	
	public boolean parse()
	{
		lines = FileUtil.getFileContent( fileName );
		// The first line is read before any size check, so an empty file makes elementAt throw.
		do
		{
			currentLine = (String) lines.elementAt(lineIndex);
			// Lines outside an "<id" block are skipped.
			if ( currentLine.startsWith("<id") )
			{
				// Creating a new task
				ETask task = new ETask();	
				String[] values;
				String value;
				// The ID
				value = extractValue(currentLine);
				logger.debug("Get items: " + value);
				// For a line such as "<id 12>", extractValue gives "12"; text that is not a number
				// throws NumberFormatException out of parse.
				task.setID(Integer.parseInt(value));
				// Now parsing task contents
				// It should end with </id>
				lineIndex++;
				// The line after "<id" is read without a bounds check.
				currentLine = (String) lines.elementAt(lineIndex);
				while( true )
				{
					// Each test below is a separate if, so a line runs every branch whose prefix
					// it matches; the exclusions keep each tag in one branch.
					if ( currentLine.startsWith("<tt") )
					{
						task.setType( Integer.parseInt(extractValue(currentLine)) );
					}
					if ( currentLine.startsWith("</id>") )
					{
						tasks.addElement(task);
						break;
					}
					// Checks all task attributes...
					if ( currentLine.startsWith("<tn") 
							&& !currentLine.startsWith("<tnf") )
					{
						task.setTaskName(extractValue(currentLine));
					}

					if ( currentLine.startsWith("<td") )
					{
						task.setTaskDesc(Integer.parseInt(extractValue(currentLine)));
					}
					
					if ( currentLine.startsWith("<pt") )
					{
						value = extractValue(currentLine);
						// For example "4 | 9" splits into two parts, which are trimmed to give {4,
						// 9}.
						values = StrUtil.split(value,'|');
						int[] intValues = new int[values.length];
						for(int i=0;i<values.length;i++)
						{
							intValues[i] = Integer.parseInt(values[i].trim());
						}
						task.setPrevTasks(intValues);

					}
					if ( currentLine.startsWith("<tr") )
					{
						task.setTaskReward(extractValue(currentLine));
					}
					if ( currentLine.startsWith("<tf") )
					{
						value = extractValue(currentLine);
						task.setFinishedDiagId(  Integer.parseInt(value.trim()) ); 
					}
					if ( currentLine.startsWith("<tnf") )
					{
						value = extractValue(currentLine);
						task.setNotFinishedDiagId( Integer.parseInt(value.trim())  ); 
					}
					if ( currentLine.startsWith("<ntf") )
					{
						value = extractValue(currentLine);
						values = StrUtil.split(value,'|');
						int[] intValues = new int[values.length];
						for(int i=0;i<values.length;i++)
						{
							intValues[i] = Integer.parseInt(values[i].trim());
						}
						task.setNextTaskFinished(intValues);
					}
					if ( currentLine.startsWith("<ntnf") )
					{
						value = extractValue(currentLine);
						values = StrUtil.split(value,'|');
						int[] intValues = new int[values.length];
						for(int i=0;i<values.length;i++)
						{
							intValues[i] = Integer.parseInt(values[i].trim());
						}
						task.setNextTaskNotFinished(intValues);
					}
					// Any "<p" line other than "<pt" names the person to find.
					if ( currentLine.startsWith("<p") 
							&& !currentLine.startsWith("<pt") )
					{
						task.setPeopleToFind(extractValue(currentLine));
					}
					// Every line starting with "<i" is read as the item list; the excluded
					// prefixes all begin with "<t", so they never change the result.
					if ( currentLine.startsWith("<i") 
							&& !currentLine.startsWith("<tt") 
							&& !currentLine.startsWith("<tn") 
							&& !currentLine.startsWith("<td") 
							&& !currentLine.startsWith("<tr") 
							&& !currentLine.startsWith("<tnf") 
							&& !currentLine.startsWith("<tf") 
							&& !currentLine.startsWith("<towho>") )
					{
						value = extractValue(currentLine);
						values = StrUtil.split(value,'|');
						int[] intValues = new int[values.length];
						for(int i=0;i<values.length;i++)
						{
							intValues[i] = Integer.parseInt(values[i].trim());
						}
						task.setItem(intValues);
					}
					// Any "<f" line sets the person the task comes from.
					if ( currentLine.startsWith("<f") )
					{
						task.setFromPeople(extractValue(currentLine));
					}

					// "<t" also matches tt, tn, td, tr, tf, tnf and towho, which are excluded.
					if ( currentLine.startsWith("<t") 
							&& !currentLine.startsWith("<tt") 
							&& !currentLine.startsWith("<tn") 
							&& !currentLine.startsWith("<td") 
							&& !currentLine.startsWith("<tr") 
							&& !currentLine.startsWith("<tf") 
							&& !currentLine.startsWith("<towho>") )
					{
						task.setToPeople(extractValue(currentLine));
					}
					
					if ( currentLine.startsWith("<mt") )
					{
						value = extractValue(currentLine);
						values = StrUtil.split(value,'|');
						int[] intValues = new int[values.length];
						for(int i=0;i<values.length;i++)
						{
							intValues[i] = Integer.parseInt(values[i].trim());
						}
						task.setMonsterType(intValues);
					}
					if ( currentLine.startsWith("<mn") )
					{
						value = extractValue(currentLine);
						values = StrUtil.split(value,'|');
						int[] intValues = new int[values.length];
						for(int i=0;i<values.length;i++)
						{
							intValues[i] = Integer.parseInt(values[i].trim());
						}
						task.setMonsterNum(intValues);
					}

					// Unlike extractValue, this keeps the last character and reads everything
					// after the tag, so "<towho> 4" gives 4.
					if ( currentLine.startsWith("<towho>") ) 
					{
						task.towho = Integer.parseInt(currentLine.substring("<towho>".length(),currentLine.length()).trim());
					}
					if ( currentLine.startsWith("<questitem>") ) {
						task.setQuestItem( currentLine.substring("<questitem>".length(),currentLine.length()) );
					}
					if ( currentLine.startsWith("<lv") ) {
						// "<lv 10" gives 10; the trailing text is only trimmed.
						task.levelReq = Integer.parseInt(currentLine.substring("<lv".length(),currentLine.length()).trim());
					}
					lineIndex++;
					// A block that runs to the end of the file without "</id>" ends here, and its
					// task is not stored.
					if ( lineIndex >= lines.size() ) break;
					currentLine = (String) lines.elementAt(lineIndex);
				}
			}
			// Steps past the "</id>" line, or past the end when the file ran out.
			lineIndex++;
		}
		while( lineIndex < lines.size() );

		return true;
	}

	// Returns the text after the first space, without the last character
	private static String extractValue( String str)
	{
		// With no space, startpos stays 0 and the value is the whole line minus its last
		// character.
		int startpos=0,endpos=0;
		for(int i=0;i<str.length();i++)
		{
			char ch = str.charAt(i);
			if ( ch == ' ' ) 
			{
				startpos=i+1;
				break;
			}
		}
		endpos = str.length();
		// For "<td 5>" this gives "5"; an empty string makes substring throw.
		return str.substring( startpos,endpos-1 ).trim();
	}
	
	
}
