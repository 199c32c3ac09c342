/*
 * Collects a name for the score table in an LCDUI Form with one TextField and listens to its two
 * commands. show attaches the commands and makes the form current; commandAction then checks the
 * trimmed name, turning away empty names, names with a comma character and names already in the
 * ScoreTable, and saves the name with PlayerCharacter.score. On confirm or cancel it detaches the
 * commands and hands the display back to the owner canvas.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class NameEntryScreen implements CommandListener {

    /**
     * Only set in show, so show has to run before any command reaches commandAction.
     */
    private Display display = null;

    private GameScreen owner = null;

    public Form form = null;

    public TextField nameField = null;

    public ScoreTable rankStore = null;

    /**
     * In MIDP, command type 4 is OK and type 2 is BACK; both have priority 1.
     */
    public Command confirmCommand = new Command("\u786e\u5b9a", 4, 1);

    public Command cancelCommand = new Command("\u53d6\u6d88", 2, 1);

    public NameEntryScreen(GameScreen owner) {
        this.owner = owner;
        form = new Form("");
        // Maximum size 3 with constraint 0, which accepts any characters.
        nameField = new TextField("\u8bf7\u7559\u4e0b\u60a8\u7684\u5927\u540d!", "", 3, 0);
        form.append(nameField);
        form.append("\uff08\u6ce8\uff1a\u4e0d\u80fd\u8f93\u5165\u9017\u53f7\u4e14\u6700\u591a\u4e0d\u8d85\u8fc7\u4e09\u4e2a\u5b57\u7b26\uff09");
    }

    public final void commandAction(Command cmd, Displayable scr) {
        if (cmd == confirmCommand) {
            Alert alert;
            if (nameField.getString() == null || nameField.getString().trim().equals("")) {
                alert = new Alert("\u9519\u8bef", "\u9519\u8bef", null, AlertType.WARNING);
                alert.setTimeout(1000);
                alert.setString("\u60a8\u7684\u8f93\u5165\u4e0d\u80fd\u4e3a\u7a7a,\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
                // The alert closes after 1000 ms and the form returns with its text intact, so the
                // name can be edited and confirmed again.
                display.setCurrent(alert, form);
                return;
            }
            String name = nameField.getString().trim();
            if (name.indexOf(',') != -1 || name.indexOf('\uff0c') != -1) {
                alert = new Alert("\u9519\u8bef", "\u9519\u8bef", null, AlertType.WARNING);
                alert.setTimeout(1000);
                alert.setString("\u5bf9\u4e0d\u8d77\uff0c\u60a8\u8f93\u5165\u7684\u4fe1\u606f\u4e2d\u542b\u6709\u975e\u6cd5\u5b57\u7b26\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
                display.setCurrent(alert, form);
                return;
            }
            // A new ScoreTable is built on each confirm that passes the first two checks.
            rankStore = new ScoreTable("yzmx", "records", 5);
            if (rankStore.containsName(name)) {
                alert = new Alert("\u9519\u8bef", "\u9519\u8bef", null, AlertType.WARNING);
                alert.setTimeout(1000);
                alert.setString("\u60a8\u5f53\u524d\u8f93\u5165\u7684\u5927\u540d\u4e0e\u5f53\u524d\u6392\u884c\u699c\u4e2d\u7684\u7528\u6237\u540d\u91cd\u590d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
                display.setCurrent(alert, form);
                return;
            }
            // Saves under the trimmed name, then detaches the commands, sets the canvas mode to 2
            // and calls handleMenuSelect(5).
            rankStore.addScore("yzmx", "records", name.trim(), PlayerCharacter.score, 0);
            detachCommands();
            ((GameCanvas) owner).setMode(2);
            ((GameCanvas) owner).handleMenuSelect(5);
        } else if (cmd == cancelCommand) {
            detachCommands();
            ((GameCanvas) owner).setMode(2);
        } else {
            // Any other command leaves the form, score and pending flag as they are.
            return;
        }
        // Confirm and cancel both clear the pending flag and set the score to 0, so a cancelled
        // score is dropped.
        GameCanvas.nameEntryPending = false;
        PlayerCharacter.score = 0;
        display = Display.getDisplay(((GameCanvas2) owner).midlet);
        display.setCurrent(owner);
    }

    /**
     * Removing the listener as well as the commands means a later show has to add both again.
     */
    private void detachCommands() {
        form.removeCommand(confirmCommand);
        form.removeCommand(cancelCommand);
        form.setCommandListener(null);
    }

    public final void show() {
        form.addCommand(confirmCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(this);
        display = Display.getDisplay(((GameCanvas2) owner).midlet);
        display.setCurrent(form);
    }
}
