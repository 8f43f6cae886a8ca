package com.dalnotra.kmof.module.license.bean;

import java.io.Serializable;

/**
 * User record with setters and no getters. Implementing Serializable lets instances be written to
 * an object stream.
 */
public class CommunityBean$DataBean$UserBean implements Serializable {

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
