/*
 * Holds one set of temporary upload credentials as four strings with no logic; the getters hand
 * back exactly what was set.
 */
package cn.privevan.kllrs.bean;

/**
 * Temporary OSS credentials for uploading pictures.
 */
public class STSTokenBean {
    /**
     * The three credential strings belong together as one set; mixing values taken from two beans
     * gives a mismatched set.
     */
    private String access_key_id;
    private String access_key_secret;
    private String security_token;
    /**
     * expiration is an unparsed string; nothing here checks it against the clock.
     */
    private String expiration;

    public String getAccess_key_id() {
        return access_key_id;
    }

    public void setAccess_key_id(String access_key_id) {
        this.access_key_id = access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public void setAccess_key_secret(String access_key_secret) {
        this.access_key_secret = access_key_secret;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
