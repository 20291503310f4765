/*
 * Models a three-level area tree in which each level's class lists the next level's entries as its
 * children, and the third level has no children field. The picker marks entries through setSelect,
 * and each class reports a fixed level number through getBeanType.
 */
package com.valrinix.xmd.view.city;

import java.util.List;

/**
 * The area tree read with Gson from assets/provinces.json:
 * {"data":[{"value":"province","children":[{"value":"city","children":[{"value":"district"}]}]}]}.
 * The select flags are the picker's state and are not part of the JSON.
 */
public class AddressBeanNew {

    /**
     * Null, not empty, when the JSON has no data key, because Gson leaves absent fields at their
     * defaults.
     */
    private List<RegionBean> data;

    public List<RegionBean> getData() {
        return data;
    }

    public static class RegionBean implements Data {

        private String value;
        private List<StateBean> children;
        /**
         * transient makes Gson skip the field in both directions, so every entry starts unselected
         * after parsing.
         */
        private transient boolean select;

        public String getValue() {
            return value;
        }

        public List<StateBean> getChildren() {
            return children;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Level numbers run 0, 1 and 2 from this class down to CityBean.
         */
        @Override
        public int getBeanType() {
            return 0;
        }

        /**
         * The second level, the JSON's middle entries, whose children are the third-level CityBean
         * entries.
         */
        public static class StateBean implements Data {

            private String value;
            private List<CityBean> children;
            private transient boolean select;

            public String getValue() {
                return value;
            }

            public List<CityBean> getChildren() {
                return children;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            @Override
            public int getBeanType() {
                return 1;
            }

            public static class CityBean implements Data {

                private String value;
                private transient boolean select;

                public String getValue() {
                    return value;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                @Override
                public int getBeanType() {
                    return 2;
                }
            }
        }
    }
}
