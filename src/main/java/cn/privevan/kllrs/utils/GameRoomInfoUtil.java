/*
 * Builds player-facing text for a room: a welcome message with its rules chosen by room mode, and
 * a role-setup label chosen from a CareerBean's role counts. Both methods are static and keep no
 * state, and each returns an empty string when no case matches.
 */
package cn.privevan.kllrs.utils;

import cn.privevan.kllrs.bean.CareerBean;

public class GameRoomInfoUtil {
    public GameRoomInfoUtil() {
    }

    /**
     * Only modes 0, 1, 3, 4 and 5 have text; any other mode, 2 included, returns the initial empty
     * string. Modes 1 and 4 differ only in whether others may interrupt a speaker.
     */
    public static String getRoomInfo(int roomMode, String roomId) {
        String roomInfo = "";
        switch(roomMode) {
            case 0:
                roomInfo = "欢迎进入" + roomId + "号房，本局为10人屠城局\n【配置】3狼4民1预1女1猎\n【发言】发言时间60s，自由麦序可插话\n【女巫】首夜可以自救\n【平票】PK1轮发言\n【自爆】狼人无法自爆";
                break;
            case 1:
                roomInfo = "欢迎进入" + roomId + "号房，本局为12人屠边局\n【配置】4狼4民1预1女1猎1守\n【女巫】首夜可以自救\n【守卫】两晚不可连续守护同一名玩家\n【警长】决定发言顺序，拥有1.5票投票权\n【自爆】直接进入黑夜，没有遗言\n【发言】发言时间60s，其他玩家发言时可插话\n【平票】PK1轮发言";
                break;
            case 3:
                roomInfo = "欢迎进入" + roomId + "号房，本局为6人屠城局\n【配置】2狼2民1预1猎\n【发言】发言时间30s，自由麦序可插话\n【平票】PK1轮发言\n【自爆】狼人无法自爆";
                break;
            case 4:
                roomInfo = "欢迎进入" + roomId + "号房，本局为12人屠边局\n【配置】4狼4民1预1女1猎1守\n【女巫】首夜可以自救\n【守卫】两晚不可连续守护同一名玩家\n【警长】决定发言顺序，拥有1.5票投票权\n【自爆】直接进入黑夜，没有遗言\n【发言】发言时间60s，其他玩家发言时不可插话\n【平票】PK1轮发言";
                break;
            case 5:
                roomInfo = "欢迎进入" + roomId + "号房，本局为彩蛋局\n【配置】2狼2民2随机神\n【发言】发言时间30s，自由麦序可插话\n【平票】PK1轮发言\n【自爆】狼人无法自爆";
        }

        return roomInfo;
    }

    /**
     * The checks run in priority order: the seer count first, then the hunter, guard and witch
     * counts. For example, seer 3, hunter 0, guard 2, witch 5 gives "2狼2民1预1守", because the guard
     * check comes before the witch check. With a seer but no other nonzero count, the result is
     * "".
     */
    public static String getRandomTitle(CareerBean careerBean) {
        int yuyanjiaCount = careerBean.getYuyanjia();
        int lierenCounrt = careerBean.getLieren();
        int shouweiCount = careerBean.getShouwei();
        int nvwuCount = careerBean.getNvwu();
        if (yuyanjiaCount != 0) {
            if (lierenCounrt != 0) {
                return "2狼2民1预1猎";
            }

            if (shouweiCount != 0) {
                return "2狼2民1预1守";
            }

            if (nvwuCount != 0) {
                return "2狼2民1预1巫";
            }
        } else {
            if (lierenCounrt != 0) {
                if (shouweiCount != 0) {
                    return "2狼2民1守1猎";
                }

                if (nvwuCount != 0) {
                    return "2狼2民1巫1猎";
                }
            } else
                 if (shouweiCount != 0 && nvwuCount != 0) {
                return "2狼2民1守1巫";
            }
        }

        return "";
    }
}
