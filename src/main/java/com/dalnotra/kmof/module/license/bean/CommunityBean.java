/*
 * Holds a user record nested inside DataBean. UserBean is Serializable and has only setters, so
 * this class gives a way to write id, name, level, avatar and signature but none to read them
 * back.
 */
package com.dalnotra.kmof.module.license.bean;

import java.io.Serializable;

public class CommunityBean {

    public static class DataBean {

        public static class UserBean implements Serializable {

            private int id;
            private String name;
            private int level;
            private String avatar;
            private String signature;

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }
        }
    }
}
