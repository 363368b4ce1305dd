/*
 * Holds the People service's answer pairing work ids with UC account ids, as
 * BzPeople.getUcIdByWorkId returns it.
 */
package nd.erp.android.entity;

import java.util.List;

/**
 * 工号与 UC 账号的对照结果
 */
public class EnWorkIdAndIdsGet {
    /**
     * Null until set.
     */
    private List<WordIdAndId> WorkIdAndUid;

    public List<WordIdAndId> getWorkIdAndUid() {
        return WorkIdAndUid;
    }

    public void setWorkIdAndUid(List<WordIdAndId> workIdAndUid) {
        WorkIdAndUid = workIdAndUid;
    }

    public static class WordIdAndId {
        private String sPersonCode;
        /**
         * Stays 0 until set.
         */
        private long Uid;

        public String getsPersonCode() {
            return sPersonCode;
        }

        public void setsPersonCode(String sPersonCode) {
            this.sPersonCode = sPersonCode;
        }

        public long getUid() {
            return Uid;
        }

        public void setUid(long uid) {
            Uid = uid;
        }
    }
}
