package com.valrinix.xmd.view.fragment.ems;

/**
 * Maps a chat error code to a string resource for Resource. The app has no error strings of its
 * own, so platform strings are used: "OK" for no error, "Unknown" for any other code.
 */
public class ErrorCode {
    public enum Error {
        NO_ERROR(0, android.R.string.ok),
        UNKNOWN_ERROR(-1, android.R.string.unknownName);

        private final int code;
        private final int messageId;

        Error(int code, int messageId) {
            this.code = code;
            this.messageId = messageId;
        }

        /**
         * Never null: a code with no entry of its own gives UNKNOWN_ERROR.
         */
        public static Error parseMessage(int errorCode) {
            // A linear search. Codes must be unique, or the first declared entry wins.
            for (Error error : values()) {
                if (error.code == errorCode) {
                    return error;
                }
            }
            // Any code other than 0, such as 200, maps here, as -1 does.
            return UNKNOWN_ERROR;
        }

        public int getMessageId() {
            return messageId;
        }
    }
}
