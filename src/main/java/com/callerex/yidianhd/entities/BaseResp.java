/*
 * Response envelope carrying an integer result code, a message and a list of items, with the item
 * type declared inside it. Getters and setters pass values straight through. ResultCode is 0 and
 * Message and Data are null until set. getData returns the same list object that was stored, so
 * changes made through it show up here.
 */
package com.callerex.yidianhd.entities;

import java.util.List;

public class BaseResp {

    /**
     * 后端返回响应码
     */
    private int ResultCode;

    /**
     * 后端返回消息
     */
    private String Message;

    /**
     * 后端返回数据
     */
    private List<ActionResp> Data;


    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int resultCode) {
        this.ResultCode = resultCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    /**
     * Inside this class the simple name ActionResp means the nested BaseResp.ActionResp, which
     * hides the package-level class of the same name, so this list holds the nested type.
     */
    public List<ActionResp> getData() {
        return Data;
    }

    public void setData(List<ActionResp> data) {
        this.Data = data;
    }

    /**
     * Non-static inner class: each instance belongs to an enclosing BaseResp and is created as
     * outer.new ActionResp(); its fields and accessors mirror the package-level ActionResp.
     */
    public class ActionResp {
        private String UID;

        private String Name;

        private String Pic1;

        private String Pic2;

        private String Pic3;

        private String Pic4;

        private String Pic5;

        public String getUID() {
            return UID;
        }

        public void setUID(String uID) {
            this.UID = uID;
        }


        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getPic1() {
            return Pic1;
        }

        public void setPic1(String pic1) {
            this.Pic1 = pic1;
        }

        public String getPic2() {
            return Pic2;
        }

        public void setPic2(String pic2) {
            this.Pic2 = pic2;
        }

        public String getPic3() {
            return Pic3;
        }

        public void setPic3(String pic3) {
            this.Pic3 = pic3;
        }

        public String getPic4() {
            return Pic4;
        }

        public void setPic4(String pic4) {
            this.Pic4 = pic4;
        }

        public String getPic5() {
            return Pic5;
        }

        public void setPic5(String pic5) {
            this.Pic5 = pic5;
        }
    }
}
