package cn.privevan.kllrs.bean;

/**
 * Body of doPerform: a game action (type, e.g. "toupiao", "yongyao") and its parameters.
 * Serialized with Gson.
 */
public class Payload {
    private String type;
    private ParamsBean params;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Action parameters: the target player, the card type bid for, the potion ("jieyao" or
     * "duyao") or the speaking order ("left" or "right"). Unset ones are left out of the JSON.
     */
    public static class ParamsBean {
        private String player_id;
        private String type;
        private String item;
        private String sequence;

        public String getPlayer_id() {
            return player_id;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getSequence() {
            return sequence;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }
    }
}
