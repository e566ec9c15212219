// Host part (not app code): the start command's console. Each line of standard input is what a
// user does on the device's screen (or to the stand-ins around it); the answers go to standard
// output.
package standin.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.TIMStandIn;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Shell {
    static final String HELP = String.join("\n",
            "screen                      top activity, dialogs and pop-ups, last toast, visible views",
            "click <id name|shown text>  taps it (name#2: the second match)",
            "press <id name|shown text>  puts a finger on it and holds it there (a long press, a hold)",
            "release                     lifts the finger",
            "swipe <id name> up|down     draws a finger up (scrolls on) or down (back, or pull to refresh)",
            "type <id name> <text>       puts the text after the name's space, as typed, into a text field",
            "key back|enter|home         presses a key",
            "key search|send|done        the keyboard's action button on the focused field",
            "notifications               lists the app's notifications",
            "notification <n>            taps the n-th notification",
            "wait <seconds>              lets time pass (main looper and background requests run)",
            "shot <file.png>             saves the screen as a picture",
            "server <method> <path> [json]  calls the stand-in server, e.g. server GET /standin/users",
            "server <user id> <method> <path> [json]  calls it as that user's client (with his access token),",
            "                            e.g. server 10002 POST /api/room/1001/join {}",
            "as <identifier> say <text>  IM: a text from that user to the logged-in one",
            "as <identifier> friend [wording]  IM: a friend request to the logged-in one",
            "as <identifier> name <nick> IM: sets that user's nickname",
            "as <identifier> group <group id> <text>  IM: a text to a group, as a game room's clients send it",
            "as <identifier> groupcustom <group id> <data> [desc]  IM: a custom message to a group",
            "as <identifier> custom <data> [desc]  IM: a custom message to the logged-in one",
            "quit");

    private final Device device;
    private final PrintStream out;

    public Shell(Device device, PrintStream out) {
        this.device = device;
        this.out = out;
    }

    void println(String s) {
        out.println(s);
        out.flush();
    }

    void printLog() {
        for (String s : device.takeLog()) {
            println("! " + s);
        }
    }

    /** Runs one command line; false after quit. */
    public boolean run(String line) {
        String typed = line;
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return true;
        }
        println("> " + line);
        String[] w = line.split("\\s+", 2);
        String cmd = w[0];
        String rest = w.length > 1 ? w[1].trim() : "";
        try {
            switch (cmd) {
                case "quit":
                case "exit":
                    return false;
                case "help":
                    println(HELP);
                    break;
                case "screen":
                    out.print(device.screen());
                    break;
                case "click":
                    device.click(rest);
                    println("top: " + name());
                    break;
                case "type": {
                    // the text is what follows the field's name and one space, spaces kept
                    Matcher m = Pattern.compile("\\s*type\\s+(\\S+) ?(.*)").matcher(typed);
                    if (!m.matches()) {
                        throw new IllegalArgumentException("type <id name> <text>");
                    }
                    device.type(m.group(1), m.group(2));
                    break;
                }
                case "press":
                    device.press(rest);
                    println("top: " + name());
                    break;
                case "release":
                    device.release();
                    println("top: " + name());
                    break;
                case "swipe": {
                    String[] a = rest.split("\\s+");
                    device.swipe(a[0], a.length > 1 ? a[1] : "");
                    break;
                }
                case "notifications": {
                    int n = 0;
                    for (String s : device.notifications()) {
                        println(++n + ". " + s);
                    }
                    break;
                }
                case "notification":
                    device.tapNotification(Integer.parseInt(rest));
                    println("top: " + name());
                    break;
                case "key":
                    device.key(rest);
                    println("top: " + name());
                    break;
                case "wait":
                    device.waitSeconds(Double.parseDouble(rest));
                    println("top: " + name());
                    break;
                case "shot": {
                    File f = new File(rest);
                    device.shot(f);
                    println("saved " + f.getAbsolutePath());
                    break;
                }
                case "server": {
                    // a user id first: the call is that user's client's, with his access token
                    String token = null;
                    if (rest.matches("\\d+\\s.*")) {
                        String id = rest.split("\\s+", 2)[0];
                        JsonObject u = serverUser(id);
                        if (u == null || u.get("access_token").isJsonNull()) {
                            throw new IllegalArgumentException("user " + id + " is not signed in; sign him in: server POST /api/user/login {\"uid\":...,\"server_id\":1}");
                        }
                        token = u.get("access_token").getAsString();
                        rest = rest.substring(id.length()).trim();
                    }
                    String[] a = rest.split("\\s+", 3);
                    println(StandInServer.call(a[0], a[1], a.length > 2 ? a[2] : null, token));
                    device.settle();
                    break;
                }
                case "as":
                    as(rest);
                    device.settle();
                    break;
                default:
                    println("unknown command; try help");
            }
        } catch (Exception e) {
            println("error: " + e);
            if (!(e instanceof IllegalArgumentException)) {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                println(sw.toString());
            }
        }
        printLog();
        return true;
    }

    private String name() {
        return device.top() == null ? "(none: the app has no activity left)" : device.top().getClass().getName();
    }

    private void as(String rest) throws IOException {
        String[] a = rest.split("\\s+", 3);
        if (a.length < 2) {
            throw new IllegalArgumentException("as <identifier> say|friend|name|group|groupcustom|custom ...");
        }
        String who = a[0];
        String arg = a.length > 2 ? a[2] : "";
        switch (a[1]) {
            case "say":
                TIMStandIn.sendText(who, me(), arg);
                break;
            case "friend":
                println("friend request: " + TIMStandIn.requestFriend(who, me(), arg));
                break;
            case "name":
                TIMStandIn.setProfile(who, arg, "");
                break;
            case "group": {
                // the three parts a game room's clients send: the text, the chat bubble worn
                // ("-1" for none) and the achievement worn, from the sender's user on the server
                String[] g = arg.split("\\s+", 2);
                String bubble = "-1";
                int achievement = 0;
                JsonObject u = serverUser(who.replace("tls_", ""));
                if (u != null) {
                    for (JsonElement p : u.getAsJsonArray("used_props")) {
                        if (p.getAsJsonObject().get("type").getAsInt() == 2) {
                            bubble = String.valueOf(p.getAsJsonObject().get("icon").getAsInt() + 1);
                        }
                    }
                    achievement = u.get("achievement_weared").getAsInt();
                }
                TIMStandIn.sendGroupText(who, g[0], g.length > 1 ? g[1] : "", bubble, String.valueOf(achievement));
                break;
            }
            case "groupcustom": {
                String[] c = arg.split("\\s+", 3);
                if (c.length < 2) {
                    throw new IllegalArgumentException("as <identifier> groupcustom <group id> <data> [desc]");
                }
                TIMStandIn.sendGroupCustom(who, c[0], c[1], c.length > 2 ? c[2] : "");
                break;
            }
            case "custom": {
                String[] c = arg.split("\\s+", 2);
                TIMStandIn.sendCustom(who, me(), c[0], c.length > 1 ? c[1] : "");
                break;
            }
            default:
                throw new IllegalArgumentException("as: unknown action " + a[1]);
        }
    }

    /** A user of the stand-in server by his user id (its /standin/users entry), or null. */
    private static JsonObject serverUser(String id) throws IOException {
        String answer = StandInServer.call("GET", "/standin/users", null, null);
        for (JsonElement e : JsonParser.parseString(answer.substring(answer.indexOf(' ') + 1)).getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get("user_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The identifier logged in to the IM stand-in. Its control class has no getter for it, so it
     * is read from the stand-in's store (TIMStore.loginId).
     */
    private static String me() {
        String id;
        try {
            java.lang.reflect.Field f = Class.forName("com.tencent.TIMStore").getDeclaredField("loginId");
            f.setAccessible(true);
            id = (String) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the IM stand-in's store has no loginId", e);
        }
        if (id == null) {
            throw new IllegalArgumentException("nobody is logged in to the IM yet");
        }
        return id;
    }
}
