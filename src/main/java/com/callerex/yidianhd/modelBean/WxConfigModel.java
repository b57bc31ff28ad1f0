/*
 * Holds five string settings tied to a store ID, each read and written only through its getter and
 * setter. It extends DBFlow's BaseModel, but nothing in this class maps the fields to columns or
 * adds rules for them.
 */
package com.callerex.yidianhd.modelBean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public  class WxConfigModel extends BaseModel {
        /**
         * Every field starts null, and the setters accept any value, including null or empty
         * strings, without checks.
         */
        private String StoreID;

        public String getStoreID() {
                return this.StoreID;
        }

        public void setStoreID(String value) {
                this.StoreID = value;
        }

        private String AppID;

        public String getAppID() {
                return this.AppID;
        }

        public void setAppID(String value) {
                this.AppID = value;
        }

        private String MchID;

        public String getMchID() {
                return this.MchID;
        }

        public void setMchID(String value) {
                this.MchID = value;
        }

        private String SubMchID;

        public String getSubMchID() {
                return this.SubMchID;
        }

        public void setSubMchID(String value) {
                this.SubMchID = value;
        }


        private String MchKeyID;

        public String getMchKeyID() {
                return this.MchKeyID;
        }

        public void setMchKeyID(String value) {
                this.MchKeyID = value;
        }
}
