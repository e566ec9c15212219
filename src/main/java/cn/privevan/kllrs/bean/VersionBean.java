/*
 * Holds version data: the newest version, the version allowed into developer rooms, the applied
 * version, the update URL, and lists describing usable versions, build entries and file checksums.
 * Strings pass through unchanged, and the lists are untyped maps read by key.
 */
package cn.privevan.kllrs.bean;

import java.util.List;
import java.util.Map;

public class VersionBean {

    /**
     * lastest_ver : 目前APP的最新版本
     * useable_vers : [{"all":"目前虚拟机可以接入的所有版本"},{"not_test":"目前非测试版可以接入的所有版本"},{"developing":"目前开发版可以接入的所有版本"}]
     * temp_version : 用户若使用此版本,可进入开发版房间
     * apply_ver : 目前APP版本号
     * update_client_url : APP的更新地址
     * versions : [{"msg":"测试消息","build":"build时间","download_url":"下载地址"}]
     * file_md5 : [{"online_ver":"目前APP最新版本号","md5_key":"检验备份签"}]
     */

    private String lastest_ver;
    /**
     * Stored as given, with no comparison to the other version strings in this class.
     */
    private String temp_version;
    private String apply_ver;
    private String update_client_url;
    /**
     * Each entry is a string map, so a lookup by key returns null when that key is absent from the
     * entry.
     */
    private List<Map<String, String>> useable_vers;
    /**
     * Values are typed as Object, so a reader must cast each one and cannot assume it is a string.
     */
    private List<Map<String, Object>> versions;
    /**
     * Shaped like versions: a list of maps read by key, with Object values.
     */
    private List<Map<String,Object>> file_md5;

    /**
     * The accessor keeps the field's spelling, so code must call getLastest_ver.
     */
    public String getLastest_ver() {
        return lastest_ver;
    }

    public void setLastest_ver(String lastest_ver) {
        this.lastest_ver = lastest_ver;
    }

    public String getTemp_version() {
        return temp_version;
    }

    public void setTemp_version(String temp_version) {
        this.temp_version = temp_version;
    }

    public List<Map<String, String>> getUseable_vers() {
        return useable_vers;
    }

    public void setUseable_vers(List<Map<String, String>> useable_vers) {
        this.useable_vers = useable_vers;
    }

    public String getApply_ver() {
        return apply_ver;
    }

    public void setApply_ver(String apply_ver) {
        this.apply_ver = apply_ver;
    }

    public String getUpdate_client_url() {
        return update_client_url;
    }

    public void setUpdate_client_url(String update_client_url) {
        this.update_client_url = update_client_url;
    }

    public List<Map<String, Object>> getVersions() {
        return versions;
    }

    public void setVersions(List<Map<String, Object>> versions) {
        this.versions = versions;
    }

    public List<Map<String, Object>> getFile_md5() {
        return file_md5;
    }

    public void setFile_md5(List<Map<String, Object>> file_md5) {
        this.file_md5 = file_md5;
    }

}
