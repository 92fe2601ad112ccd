package com.bratalia.appwall.bean;

/**
 * The app wall server's reply: status 1 means data.url is the page to show; any other status
 * comes with a message.
 */
public class AppWallBean {
    private int status;
    private String msg;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
