/*
 * Builds a list of EEnemy objects from a tagged text script. parse loads the file's lines through
 * FileUtil and skips lines until one starts with the start tag. It then fills one EEnemy from the
 * following tagged lines until the end tag appends it to enemies. lineIndex and currentLine are
 * instance state shared by both loops, and lineIndex starts at 0 and is only ever advanced.
 * Callers run parse, read getEnemies, and call clearEnemies when finished.
 */
import java.util.Vector;

/**
 * 怪物脚本
 */
public class EEnemyScript {
    private Logger logger = Logger.getInstance();

    private String fileName;
    private Vector lines;
    private Vector enemies;

    /**
     * A tag is recognised only when the line starts with it, and the field tags are read only
     * between the start and end tags.
     */
    private static String enemyStartTag = "<enemy>";
    private static String idTag = "<id>";
    private static String nameTag = "<name>";
    private static String descTag = "<desc>";
    private static String typeTag = "<type>";
    private static String levelTag = "<lv>";
    private static String itemTag = "<item>";
    private static String goldTag = "<gold>";
    private static String dialogTag = "<dialog>";
    private static String enemyEndTag = "</enemy>";

    /**
     * Cursor state for parse; lineIndex is never reset, so each instance walks its file once.
     */
    private String currentLine;
    private int lineIndex;

    /**
     * 构造
     * @param fileName 脚本文件名
     */
    public EEnemyScript(String fileName) {
        this.fileName = fileName;
        this.lines = new Vector();
        this.enemies = new Vector();
    }

    public Vector getEnemies() {
        return enemies;
    }

    /**
     * After this getEnemies returns null, so read the list before calling it.
     */
    public void clearEnemies() {
        enemies.removeAllElements();
        enemies = null;
    }

    /**
     * The first line is read before any size check, so the file needs at least one line.
     * Exceptions from parseInt or the setters are not caught; otherwise the method returns true.
     */
    public boolean parse() {
        lines = FileUtil.getFileContent(fileName);
        do {
            currentLine = (String)lines.elementAt(lineIndex);
            if (currentLine.startsWith(enemyStartTag)) {
                EEnemy enemy = new EEnemy();
                OUTTER :
                while (true) {
                    lineIndex++;
                    // A block with no end tag is dropped, and the outer increment then ends the
                    // scan.
                    if (lineIndex >= lines.size()) {
                        logger.debug("End of the file, return");
                        break;
                    }
                    currentLine = (String)lines.elementAt(lineIndex);
                    if (currentLine.startsWith(idTag)) {
                        enemy.id = Integer.parseInt(currentLine.substring(idTag.length(), currentLine.length()).trim());
                        // The labeled continue only moves to the next line; lines inside a block
                        // that match no tag are ignored.
                        continue OUTTER;
                    }
                    if (currentLine.startsWith(nameTag)) {
                        enemy.name = currentLine.substring(nameTag.length(), currentLine.length()).trim();
                        continue OUTTER;
                    }
                    if (currentLine.startsWith(descTag)) {
                        // The description becomes an array split at each "/n" marker.
                        enemy.desc = StrUtil.split(currentLine.substring(descTag.length(), currentLine.length()).trim(), "/n");
                        continue OUTTER;
                    }
                    if (currentLine.startsWith(typeTag)) {
                        enemy.type = Integer.parseInt(currentLine.substring(typeTag.length(), currentLine.length()).trim());
                        continue OUTTER;
                    }
                    if (currentLine.startsWith(levelTag)) {
                        enemy.level = Integer.parseInt(currentLine.substring(levelTag.length(), currentLine.length()).trim());
                        continue OUTTER;
                    }
                    if (currentLine.startsWith(itemTag)) {
                        enemy.setItem(currentLine.substring(itemTag.length(), currentLine.length()).trim());
                        continue OUTTER;
                    }
                    if (currentLine.startsWith(goldTag)) {
                        enemy.setGold(currentLine.substring(goldTag.length(), currentLine.length()).trim());
                        continue OUTTER;
                    }
                    if (currentLine.startsWith(dialogTag)) {
                        enemy.dialog = currentLine.substring(dialogTag.length(), currentLine.length()).trim();
                        continue OUTTER;
                    }
                    // Breaking here leaves lineIndex on the end-tag line, and the increment after
                    // the block steps past it.
                    if (currentLine.startsWith(enemyEndTag)) {
                        enemies.addElement(enemy);
                        break OUTTER;
                    }
                }//while
            }//if
            lineIndex++;
        }while (lineIndex < lines.size());
        return true;
    }
}
