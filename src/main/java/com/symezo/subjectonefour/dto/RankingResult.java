/*
 * Gson fills this from one ranking entry by field name, so each field keeps its JSON key, and
 * renaming one leaves it unfilled.
 */
package com.symezo.subjectonefour.dto;

/**
 * One place in the ranking, under the server's JSON names.
 */
public class RankingResult {

    private String union_id;
    private int score;
    private User user;

    public String getUnion_id() {
        return union_id;
    }

    public int getScore() {
        return score;
    }

    public User getUser() {
        return user;
    }

    /**
     * The entry's nested user; an empty head_img gets RankingAdapter's default avatar.
     */
    public static class User {

        private String nickname;
        private String head_img;

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
