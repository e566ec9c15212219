package cn.privevan.kllrs.bean;

/**
 * A game room joined or created: its id, the battle id, the IM group of the room and the room
 * type.
 */
public class RoomBean {
    private String id;
    private String battle_id;
    private String tenim_group_id;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBattle_id() {
        return battle_id;
    }

    public void setBattle_id(String battle_id) {
        this.battle_id = battle_id;
    }

    public String getTenim_group_id() {
        return tenim_group_id;
    }

    public void setTenim_group_id(String tenim_group_id) {
        this.tenim_group_id = tenim_group_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
