/*
 * Reads a skill definition file into ESkill objects. parse takes the file's lines from FileUtil
 * and looks for a "<skill>" line. It then fills one ESkill from the tag lines that follow until
 * "</skill>", which adds the skill to the skills vector. Lines with no known tag are skipped, and
 * a block cut off by the end of the file is not added.
 */
import java.util.Vector;

public class ESkillScript {
	private Vector skills;
	private Vector lines;
	private String fileName;

	private String currentLine;
	/**
	 * This is not reset between parse calls, so a second parse resumes at the stored position.
	 */
	private int lineIndex;
	private Logger logger;

	public ESkillScript(String fileName) {
		logger = Logger.getInstance();
		skills = new Vector();
		lines = new Vector();

		this.fileName = fileName;
	}

	public Vector getSkills() {
		return this.skills;
	}

	public void clearSkills() {
		skills.removeAllElements();
		// After this call, getSkills returns null.
		skills = null;
	}

	public boolean parse() {
		lines = FileUtil.getFileContent(this.fileName);
		do {
			currentLine = (String) lines.elementAt(lineIndex);
			if (currentLine.startsWith("<skill>")) {
				ESkill skill = new ESkill();
				while (true) {
					lineIndex++;
					if (lineIndex >= lines.size()) {
						logger.debug("End of the file, return");
						break;
					}
					currentLine = (String) lines.elementAt(lineIndex);
					if (currentLine.startsWith("<id>")) {
						skill.id = Integer.parseInt(currentLine.substring(
								"<id>".length(), currentLine.length()).trim());
						continue;
					} else if (currentLine.startsWith("<name>")) {
						skill.name = currentLine.substring("<name>".length(),
								currentLine.length()).trim();
						continue;
					} else if (currentLine.startsWith("<des>")) {
						// The description is split on the two-character text "/n", not on a
						// newline, giving one array entry per piece.
						skill.desc = StrUtil.split(currentLine.substring(
								"<des>".length(), currentLine.length()).trim(),
								"/n");

						continue;
					}

					else if (currentLine.startsWith("<type>")) {
						skill.type = Integer.parseInt(currentLine.substring(
								"<type>".length(), currentLine.length()).trim());
						continue;
					} else if (currentLine.startsWith("<ae>")) {
						skill.setAE(currentLine.substring("<ae>".length(),
								currentLine.length()).trim());
						continue;
					} else if (currentLine.startsWith("<he>")) {
						skill.setHE(currentLine.substring("<he>".length(),
								currentLine.length()).trim());
						continue;
					} else if (currentLine.startsWith("<be>")) {
						skill.setBE(currentLine.substring("<be>".length(),
								currentLine.length()).trim());
						continue;
					} else if (currentLine.startsWith("<rank>")) {
						skill.rank = Integer.parseInt(currentLine.substring(
								"<rank>".length(), currentLine.length()).trim());
						continue;
					} else if (currentLine.startsWith("<mana>")) {
						skill.mana = Integer.parseInt(currentLine.substring(
								"<mana>".length(), currentLine.length()).trim());
						continue;
					}

					else if (currentLine.startsWith("</skill>")) {
						skills.addElement(skill);
						break;
					}

				}
			}
			// Moves past the "</skill>" line, or past the end, before the outer loop checks the
			// bound.
			lineIndex++;
		} while (lineIndex < lines.size());
		return true;
	}

}
