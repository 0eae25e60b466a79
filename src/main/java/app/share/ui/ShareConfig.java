package app.share.ui;

/**
 * The app ids, keys and file providers ShareHelper hands to the share platforms.
 */
public class ShareConfig {
    public String weixinAppId;
    public String weixinAppSecret;
    public String wxFileProvider;
    public String sinaAppKey;
    public String sinaAppSecret;
    public String sinaFileProvider;
    public String qqAppId;
    public String qqAppKey;
    public String qqFileProvider;
}
