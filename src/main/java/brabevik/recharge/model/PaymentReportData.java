/*
 * The whole payment report answer read by Gson; in each row AMOUNT is a number and the rest are
 * text.
 */
package brabevik.recharge.model;

import java.util.List;

public class PaymentReportData {
    public List<Results> Results;

    public static class Results {
        public String ID;
        public String REF_ID;
        public double AMOUNT;
        public String PAY_MODE;
        public String REQ_DATE;
        public String UPDATED_ON;
        public String STATUS;
    }
}
