package di;

/** What goes with an ActionType to the host: the target key and, for order lists, the first order's code. */
public class ActionData {
    private final String key;
    private final String firstOrderCode;

    private ActionData(Builder builder) {
        this.key = builder.key;
        this.firstOrderCode = builder.firstOrderCode;
    }

    public String getKey() {
        return key;
    }

    public String getFirstOrderCode() {
        return firstOrderCode;
    }

    public static class Builder {
        private final String key;
        private String firstOrderCode;

        public Builder(String key) {
            this.key = key;
        }

        public Builder setFirstOrderCode(String code) {
            this.firstOrderCode = code;
            return this;
        }

        public ActionData build() {
            return new ActionData(this);
        }
    }
}
