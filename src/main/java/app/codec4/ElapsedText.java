/*
 * Keeps a text with its kind and a start time, and format turns the whole seconds since
 * startMillis, measured against Clock.nowMillis, into a short relative-time string stored in
 * result.
 */
package app.codec4;

    public final class ElapsedText {

        public byte kind;

        public String text;
        public String label = "";
        public String result = "";
        public String suffix;
        public byte unitIndex = -1;
        public byte level;
        public byte shift;
        public byte count = 0;
        public long startMillis = -1L;
        public short lastCode = -1;
        public short nextCode;

        public ElapsedText(String text, byte type) {
            this.text = text;
            this.kind = type;
        }

        // Builds the text for the time that has passed since startMillis
        public final void format() {
            long diff = (Clock.nowMillis - startMillis) / 1000L;
            if (diff < 60L) { // less than a minute
                // Anything under sixty seconds is shown as one minute, so the text never reads
                // zero minutes.
                result = new StringBuffer("1").append(Texts.minutesSuffix).toString();
            } else {

                if (diff < 3600L) { // less than one hour
                    result = new StringBuffer(String.valueOf(diff / 60L)).append(Texts.minutesSuffix).toString();
                } else if (diff < 86400L) { // less than one day
                    // Leftover minutes come from the remainder of the hour, e.g. 5400 seconds
                    // gives "1", hoursSuffix, " 30", minutesSuffix.
                    result = new StringBuffer(String.valueOf(diff / 3600L)).append(Texts.hoursSuffix).append(" ").append(diff % 3600L / 60L).append(Texts.minutesSuffix).toString();
                } else if (diff < 604800L) { // less than 7 days
                    // Unlike the other branches, a space separates the count from its suffix, e.g.
                    // 172800 seconds gives "2 " plus daysSuffix.
                    result = new StringBuffer(String.valueOf(diff / 86400L)).append(" ").append(Texts.daysSuffix).toString();
                } else {
                    // Reached once seven full days or more have passed.
                    result = Texts.longAgo;
                }
            }
        }


    }
