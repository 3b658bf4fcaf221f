/*
 * Carries the server list and two market tables from one configuration reply, with plain getters
 * and setters. getResponseString turns the whole object back into JSON through JsonUtil, so the
 * market tables can later be rebuilt from that stored string. Each Server also carries a local
 * error flag next to the fields from the reply.
 */
package com.cyvivio.app.main.user.bean;

import com.cyvivio.app.main.market.quotation.entity.BigMarket;
import com.cyvivio.app.main.market.quotation.entity.SubMarket;

import net.valvarex.toolkit.JsonUtil;

import java.util.List;

/**
 * The server list and market tables of config/query_server_info.
 */
public class UrlConfigBean {

    /**
     * Its values are not interpreted anywhere in this class.
     */
    private int flag;
    /** 服务器列表 */
    private List<Server> sers;
    /** 大市场 */
    private List<BigMarket> bms;
    /** 子市场 */
    private List<SubMarket> ums;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<Server> getSers() {
        return sers;
    }

    public void setSers(List<Server> sers) {
        this.sers = sers;
    }

    public List<BigMarket> getBms() {
        return bms;
    }

    public void setBms(List<BigMarket> bms) {
        this.bms = bms;
    }

    public List<SubMarket> getUms() {
        return ums;
    }

    public void setUms(List<SubMarket> ums) {
        this.ums = ums;
    }

    /**
     * The whole configuration as JSON, stored and parsed again when the market tables are read back.
     */
    public String getResponseString() {
        // Serialises this whole object, servers and both market tables, through JsonUtil. Any
        // field added to this class may change that stored string.
        return JsonUtil.beanToJson(this);
    }

    /**
     * One server: {@code serverType} says its role (1 legacy quote, 32 info, 34/35 plug-ins,
     * 36 quote gateway, 512 sort service).
     */
    public static class Server {
        private int serverType;
        /** 1 或 2 为 Level-2 行情 */
        private int type;
        private String ip;
        /**
         * Socket and HTTP ports are kept apart. A port the reply does not fill stays 0, the int
         * default.
         */
        private int serverPort;
        private int httpPort;
        private int flag;
        /** 本地标记：连接出错 */
        public boolean errServer;

        public int getServerType() {
            return serverType;
        }

        public void setServerType(int serverType) {
            this.serverType = serverType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getServerPort() {
            return serverPort;
        }

        public void setServerPort(int serverPort) {
            this.serverPort = serverPort;
        }

        public int getHttpPort() {
            return httpPort;
        }

        public void setHttpPort(int httpPort) {
            this.httpPort = httpPort;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public boolean isErrServer() {
            return errServer;
        }

        public void setErrServer(boolean errServer) {
            this.errServer = errServer;
        }

        @Override
        public String toString() {
            // Lists every field, the local error flag included. The ip is quoted, so an empty or
            // null address still shows plainly.
            return "Server{serverType=" + serverType + ", type=" + type + ", ip='" + ip + '\''
                    + ", serverPort=" + serverPort + ", httpPort=" + httpPort + ", flag=" + flag
                    + ", errServer=" + errServer + '}';
        }
    }
}
