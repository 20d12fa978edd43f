/*
 * Holds the integer codes the training screens share: sport kinds, target kinds and sport
 * categories. It also defines the TRAIN_TYPE enum, which pairs each training code with a display
 * label. The labels are mutable static state: StartTrainActivity overwrites them with localized
 * strings before reading one. TARGET_KM is the target kind that StartTrainActivity converts from
 * kilometres to metres.
 */
package com.velrobex.watch.smart.train;

public class TrainConstant {

    public static final int SPORT_WALK = 0;
    public static final int SPORT_RUN = 1;
    public static final int SPORT_CYCL = 2;

    public static final int TARGET_KM = 0;
    public static final int TARGET_CAL = 1;
    public static final int TARGET_TM = 2;

    public static final int Fitness = 0;//健身
    public static final int DanceCategory = 1;//舞蹈
    public static final int LeisureSports = 2;//休闲
    public static final int Balls = 3;//球类
    public static final int WaterProjects = 4;//水上项目
    public static final int IceProject = 5;//冰上项目
    public static final int ExtremeSports = 6;//极限技巧
    public static final int Other = 7;//其他

    public enum TRAIN_TYPE {
        WALK(0, "Outdoor Walking"),
        SRUN(1, "Outdoor Run"),
        CYCL(2, "Outdoor cycling");
        TRAIN_TYPE(int code, String lable) {
            this.code = code;
            this.lable = lable;
        }

        /**
         * Needs at least three labels, in walk, run, cycling order; fewer throws
         * ArrayIndexOutOfBoundsException. The new labels last for the whole process, because enum
         * constants are shared.
         */
        public static void setLables(String... lables) {
            WALK.setLable(lables[0]);
            SRUN.setLable(lables[1]);
            CYCL.setLable(lables[2]);
        }

        /**
         * Linear search by code with WALK as the fallback: code 2 gives CYCL, and an unknown code
         * such as 7 gives WALK.
         */
        public static TRAIN_TYPE indexOf(int code) {
            TRAIN_TYPE[] types = TRAIN_TYPE.values();
            TRAIN_TYPE result = WALK;
            for (int i = 0; i < types.length; i++) {
                if (code == types[i].getCode()) {
                    result = types[i];
                    break;
                }
            }
            return result;
        }

        private int code;
        private String lable;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }
    }

}
