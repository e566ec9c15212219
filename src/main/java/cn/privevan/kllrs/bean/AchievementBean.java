package cn.privevan.kllrs.bean;

/**
 * Holder of one achievement step. getAchievementMap answers a map from a series key to its
 * list of ItemBean steps; the outer class itself carries nothing.
 */
public class AchievementBean {

    /**
     * One step of an achievement series: progress runs up to max_process, title is the
     * honour it gives and content describes it.
     */
    public static class ItemBean {
        private int id;
        private int type;
        private String title;
        private String content;
        private int progress;
        private int max_process;
        private boolean is_complete;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getMax_process() {
            return max_process;
        }

        public void setMax_process(int max_process) {
            this.max_process = max_process;
        }

        public boolean isIs_complete() {
            return is_complete;
        }

        public void setIs_complete(boolean is_complete) {
            this.is_complete = is_complete;
        }
    }
}
