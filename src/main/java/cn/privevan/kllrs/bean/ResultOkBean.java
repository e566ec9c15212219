package cn.privevan.kllrs.bean;

/**
 * Answer of syncLocation; nothing in it is read.
 */
public class ResultOkBean {
}
