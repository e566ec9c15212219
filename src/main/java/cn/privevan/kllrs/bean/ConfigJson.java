/*
 * Carries two strings, a game server version and a game server URL, through getters and setters.
 * Both read as null until set.
 */
package cn.privevan.kllrs.bean;

public class ConfigJson {

    private String game_server_ver;
    private String game_server_url;

    public String getGame_server_url() {
        return game_server_url;
    }

    public void setGame_server_url(String game_server_url) {
        this.game_server_url = game_server_url;
    }

    public String getGame_server_ver() {
        return game_server_ver;
    }

    public void setGame_server_ver(String game_server_ver) {
        this.game_server_ver = game_server_ver;
    }
}
