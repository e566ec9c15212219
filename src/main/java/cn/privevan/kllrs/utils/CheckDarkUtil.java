/*
 * Reports whether a decoration id has a dark background by checking it against a small fixed id
 * set, one set for each use.
 */
package cn.privevan.kllrs.utils;

import java.util.ArrayList;
import java.util.List;

public class CheckDarkUtil {

    //聊天气泡背景是深色的 id列表
    public static boolean chatPopIsDark(int id){
        List<Integer> darkList = new ArrayList<>();
        darkList.add(13);
        darkList.add(14);
        darkList.add(15);
        darkList.add(17);
        //这些id的气泡背景是深色
        return darkList.contains(id);
    }
    //点击弹窗背景是深色的 id列表
    public static boolean clickDialogBgIsDark(int id){
        List<Integer> darkList = new ArrayList<>();
        darkList.add(13);
        darkList.add(14);
        darkList.add(15);
        darkList.add(17);
        //这些id的背景是深色
        return darkList.contains(id);
    }
    //个人空间背景图是深色的 id列表
    public static boolean spaceBgIsDark(int id){
        // These are the same ids as the other two methods plus 11, so spaceBgIsDark(11) is true
        // while chatPopIsDark(11) is false; each call builds a new list.
        List<Integer> darkList = new ArrayList<>();
        darkList.add(11);
        darkList.add(13);
        darkList.add(14);
        darkList.add(15);
        darkList.add(17);
        //这些id的背景是深色
        return darkList.contains(id);
    }
}
