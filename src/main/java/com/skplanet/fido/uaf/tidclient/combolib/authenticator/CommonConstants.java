/*
 * Holds FIDO UAF authenticator constants: intent and MIME strings, enums that give names to
 * numeric tags, key formats and signing algorithms, and nested classes of int bit masks. Each enum
 * keeps its number in value, and toEnumType turns a number read from a message back into a
 * constant, falling back to NONE. isCommandTag and isCommandResponseTag test whether a number lies
 * in the command or response span. getHashAlgorithm picks the digest name for a signing algorithm.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator;

import java.util.HashMap;

public final class CommonConstants {
    public static final short AUTHENTICATOR_API_VERSION = 1;
    public static final int BASE64_FLAG = 11;
    public static final String FIDO_INTENT_ACTION = "org.fidoalliance.intent.FIDO_OPERATION";
    public static final String FIDO_ASM_MIME_TYPE = "application/fido.uaf_asm+json";

    /**
     * Each response value is its command value plus 512. For example, GETINFO 13313 pairs with
     * response 13825, and TAG_CMD_MIN 13312 pairs with TAG_CMD_RESPONSE_MIN 13824.
     */
    public static enum CommandTag {
        NONE(-1),
        TAG_CMD_MIN(13312),
        TAG_CMD_MAX(13567),
        TAG_CMD_RESPONSE_MIN(13824),
        TAG_CMD_RESPONSE_MAX(14079),
        TAG_UAFV1_GETINFO_CMD(13313),
        TAG_UAFV1_GETINFO_CMD_RESPONSE(13825),
        TAG_UAFV1_REGISTER_CMD(13314),
        TAG_UAFV1_REGISTER_CMD_RESPONSE(13826),
        TAG_UAFV1_SIGN_CMD(13315),
        TAG_UAFV1_SIGN_CMD_RESPONSE(13827),
        TAG_UAFV1_DEREGISTER_CMD(13316),
        TAG_UAFV1_DEREGISTER_CMD_RESPONSE(13828),
        TAG_UAFV1_OPEN_SETTINGS_CMD(13318),
        TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE(13830);

        private int value;
        /**
         * Raw HashMap keyed by boxed Integer values. The first toEnumType call fills it, and all
         * later calls share it.
         */
        private static HashMap lookup = new HashMap();

        private CommandTag(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static boolean isCommandTag(int msgType) {
            // The bounds are the GETINFO and OPEN_SETTINGS values, not TAG_CMD_MIN and
            // TAG_CMD_MAX, so 13313 to 13318 pass and 13312 fails. 13317 also passes, although
            // toEnumType(13317) returns NONE because no constant has that value.
            if((msgType >= TAG_UAFV1_GETINFO_CMD.getValue() && msgType <= TAG_UAFV1_OPEN_SETTINGS_CMD.getValue())) {
                return true;
            } else {
                return false;
            }
        }

        public static boolean isCommandResponseTag(int msgType) {
            // Same bounds rule for responses: 13825 to 13830 pass, while TAG_CMD_RESPONSE_MIN
            // 13824 and 13829-style gaps behave as in isCommandTag.
            if(msgType >= TAG_UAFV1_GETINFO_CMD_RESPONSE.getValue() && msgType <= TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE.getValue()) {
                return true;
            } else {
                return false;
            }
        }

        public static CommandTag toEnumType(int x) {
            // The map is built from values() only while it is empty, that is, on the first call;
            // later calls only look up. getValue is autoboxed to Integer, so lookup.get(x) with
            // the int argument matches by value. If two constants ever shared a number, the one
            // declared later would replace the earlier.
            if(lookup.isEmpty()) {
                CommandTag[] types = values();
                int count = types.length;

                for(int i = 0; i < count; ++i) {
                    CommandTag type = types[i];
                    lookup.put(type.getValue(), type);
                }
            }

            CommandTag cmdTag = (CommandTag) lookup.get(x);
            // An unknown number returns NONE rather than null, so callers can compare the result
            // directly. Example: toEnumType(13826) gives TAG_UAFV1_REGISTER_CMD_RESPONSE, while
            // 13829 gives NONE.
            return cmdTag == null?NONE:cmdTag;
        }
    }

    /**
     * Most values run from 10241 to 10258, but TAG_USERNAME_AND_KEYHANDLE 14338 and
     * TAG_AUTHENTICATOR_INFO 14353 lie outside that run. That run has no 10242 or 10257.
     */
    public static enum AuthCmdTag {
        NONE(-1),
        TAG_KEYHANDLE(10241),
        TAG_USERNAME_AND_KEYHANDLE(14338),
        TAG_USERVERIFY_TOKEN(10243),
        TAG_APPID(10244),
        TAG_KEYHANDLE_ACCESS_TOKEN(10245),
        TAG_USERNAME(10246),
        TAG_ATTESTATION_TYPE(10247),
        TAG_STATUS_CODE(10248),
        TAG_AUTHENTICATOR_METADATA(10249),
        TAG_ASSERTION_SCHEME(10250),
        TAG_TC_DISPLAY_PNG_CHARACTERISTICS(10251),
        TAG_TC_DISPLAY_CONTENT_TYPE(10252),
        TAG_AUTHENTICATOR_INDEX(10253),
        TAG_API_VERSION(10254),
        TAG_AUTHENTICATOR_ASSERTION(10255),
        TAG_TRANSACTION_CONTENT(10256),
        TAG_AUTHENTICATOR_INFO(14353),
        TAG_SUPPORTED_EXTENSION_ID(10258);

        private int value;
        private static HashMap lookup = new HashMap();

        private AuthCmdTag(int value) {
            this.value = value;
        }

        public static AuthCmdTag toEnumType(int x) {
            // Built lazily from values(), the same way as in CommandTag. Any number not declared
            // here, such as 10242, yields NONE.
            if(lookup.isEmpty()) {
                AuthCmdTag[] types = values();
                int count = types.length;

                for(int i = 0; i < count; ++i) {
                    AuthCmdTag type = types[i];
                    lookup.put(type.getValue(), type);
                }
            }

            AuthCmdTag authCmdTag = (AuthCmdTag) lookup.get(x);
            return authCmdTag == null?NONE:authCmdTag;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Values form two groups, one starting at 11781 and one at 15873, and all lie between TAG_MIN
     * 11776 and TAG_MAX 16127. toEnumType also returns the bound constants themselves for 11776
     * and 16127.
     */
    public static enum UAFProtocolTag {
        NONE(-1),
        TAG_MIN(11776),
        TAG_UAFV1_REG_ASSERTION(15873),
        TAG_UAFV1_AUTH_ASSERTION(15874),
        TAG_UAFV1_KRD(15875),
        TAG_UAFV1_SIGNED_DATA(15876),
        TAG_ATTESTATION_CERT(11781),
        TAG_SIGNATURE(11782),
        TAG_ATTESTATION_BASIC_FULL(15879),
        TAG_ATTESTATION_BASIC_SURROGATE(15880),
        TAG_KEYID(11785),
        TAG_FINAL_CHALLENGE(11786),
        TAG_AAID(11787),
        TAG_PUB_KEY(11788),
        TAG_COUNTERS(11789),
        TAG_ASSERTION_INFO(11790),
        TAG_AUTHENTICATOR_NONCE(11791),
        TAG_TRANSACTION_CONTENT_HASH(11792),
        TAG_EXTENSION_1(15889),
        TAG_EXTENSION_2(15890),
        TAG_EXTENSION_ID(11795),
        TAG_EXTENSION_DATA(11796),
        TAG_MAX(16127);

        private int value;
        private static HashMap lookup = new HashMap();

        private UAFProtocolTag(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static UAFProtocolTag toEnumType(int x) {
            if(lookup.isEmpty()) {
                UAFProtocolTag[] types = values();
                int count = types.length;

                for(int i = 0; i < count; ++i) {
                    UAFProtocolTag type = types[i];
                    lookup.put(type.getValue(), type);
                }
            }

            UAFProtocolTag protocolTag = (UAFProtocolTag) lookup.get(x);
            return protocolTag == null?NONE:protocolTag;
        }
    }

    /**
     * toEnumType maps 256 to 259 onto these formats; any other number, such as 260, gives NONE.
     */
    public static enum PubKeyRepresentationFormat {
        NONE(-1),
        UAF_ALG_KEY_ECC_X962_RAW(256),
        UAF_ALG_KEY_ECC_X962_DER(257),
        UAF_ALG_KEY_RSA_2048_PSS_RAW(258),
        UAF_ALG_KEY_RSA_2048_PSS_DER(259);

        private int value;
        private static HashMap lookup = new HashMap();

        private PubKeyRepresentationFormat(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static PubKeyRepresentationFormat toEnumType(int x) {
            if(lookup.isEmpty()) {
                PubKeyRepresentationFormat[] types = values();
                int count = types.length;

                for(int i = 0; i < count; ++i) {
                    PubKeyRepresentationFormat type = types[i];
                    lookup.put(type.getValue(), type);
                }
            }

            PubKeyRepresentationFormat format = (PubKeyRepresentationFormat)lookup.get(x);
            return format == null?NONE:format;
        }
    }

    public static enum AuthenticationAlgorithm {
        NONE(-1),
        UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW(1),
        UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_DER(2),
        UAF_ALG_SIGN_RSASSA_PSS_SHA256_RAW(3),
        UAF_ALG_SIGN_RSASSA_PSS_SHA256_DER(4),
        UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_RAW(5),
        UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_DER(6);

        private static HashMap lookup = new HashMap();
        private int value;

        private AuthenticationAlgorithm(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Every listed signing algorithm uses SHA-256. NONE falls to the default and returns null.
         * A null argument throws NullPointerException, since a switch on a null enum does.
         */
        public static String getHashAlgorithm(AuthenticationAlgorithm authenticationAlgorithm) {
            switch(authenticationAlgorithm) {
                case UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW:
                case UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_DER:
                case UAF_ALG_SIGN_RSASSA_PSS_SHA256_RAW:
                case UAF_ALG_SIGN_RSASSA_PSS_SHA256_DER:
                case UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_RAW:
                case UAF_ALG_SIGN_SECP256K1_ECDSA_SHA256_DER:
                    return "SHA-256";
                default:
                    return null;
            }
        }

        /**
         * Example: toEnumType(2) returns UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_DER, while 0 or 7
         * return NONE.
         */
        public static AuthenticationAlgorithm toEnumType(int x) {
            if(lookup.isEmpty()) {
                AuthenticationAlgorithm[] types = values();
                int count = types.length;

                for(int i = 0; i < count; ++i) {
                    AuthenticationAlgorithm type = types[i];
                    lookup.put(type.getValue(), type);
                }
            }

            AuthenticationAlgorithm authAlg = (AuthenticationAlgorithm)lookup.get(x);
            return authAlg == null?NONE:authAlg;
        }
    }

    /**
     * The nested classes are inner classes, but their fields are compile-time constants, so code
     * reads them as CommonConstants.UserVerificationResult.VERIFY_FAIL without any instance. These
     * results are plain ints, so the compiler accepts any int where they are expected.
     */
    public final class UserVerificationResult {
        public static final int VERIFY_SUCCESS = 0;
        public static final int VERIFY_FAIL = 1;
        public static final int VERIFY_HELP = 2;
        public static final int VERIFY_ERROR = 3;
        public static final int VERIFY_ERROR_LOCK_OUT = 4;
    }
    
    public final class TCDisplayContentType {
        public static final String TEXT_PLAIN = "text/plain";
        public static final String IMAGE_PNG = "image/png";
    }

    /**
     * Each value is a single bit, so flags combine with OR and are tested with AND. Example:
     * INTERNAL | READY is 129, and 129 & NFC is 0, so NFC is not set.
     */
    public final class AttachmentHintMask {
        public static final int INTERNAL = 1;
        public static final int EXTERNAL = 2;
        public static final int WIRED = 4;
        public static final int WIRELESS = 8;
        public static final int NFC = 16;
        public static final int BLUETOOTH = 32;
        public static final int NETWORK = 64;
        public static final int READY = 128;
    }

    /**
     * Same single-bit scheme; ANY | TEE gives 5.
     */
    public final class TransactionConfirmationDisplayMask {
        public static final int TRANSACTION_CONFIRMATION_DISPLAY_ANY = 1;
        public static final int TRANSACTION_CONFIRMATION_DISPLAY_PRIVILEGED_SOFTWARE = 2;
        public static final int TRANSACTION_CONFIRMATION_DISPLAY_TEE = 4;
        public static final int TRANSACTION_CONFIRMATION_DISPLAY_HARDWARE = 8;
        public static final int TRANSACTION_CONFIRMATION_DISPLAY_REMOTE = 16;
    }

    public final class MatcherProtection {
        /**
         * Single bits as well; SOFTWARE | TEE gives 3.
         */
        public static final int MATCHER_PROTECTION_SOFTWARE = 1;
        public static final int MATCHER_PROTECTION_TEE = 2;
        public static final int MATCHER_PROTECTION_ON_CHIP = 4;
    }

    public final class KeyProtectionMask {
        public static final int KEY_PROTECTION_SOFTWARE = 1;
        public static final int KEY_PROTECTION_HARDWARE = 2;
        public static final int KEY_PROTECTION_TEE = 4;
        public static final int KEY_PROTECTION_SECURE_ELEMENT = 8;
        public static final int KEY_PROTECTION_REMOTE_HANDLE = 16;
    }

    public final class UserVerificationMask {
        /**
         * NONE 512 and ALL 1024 sit above the single methods, which take bits 1 to 256, so all of
         * them fit in one int. FINGERPRINT | PASSCODE is 6.
         */
        public static final int USER_VERIFY_NONE = 512;
        public static final int USER_VERIFY_ALL = 1024;
        public static final int USER_VERIFY_PRESENCE = 1;
        public static final int USER_VERIFY_FINGERPRINT = 2;
        public static final int USER_VERIFY_PASSCODE = 4;
        public static final int USER_VERIFY_VOICEPRINT = 8;
        public static final int USER_VERIFY_FACEPRINT = 16;
        public static final int USER_VERIFY_LOCATION = 32;
        public static final int USER_VERIFY_EYEPRINT = 64;
        public static final int USER_VERIFY_PATTERN = 128;
        public static final int USER_VERIFY_HANDPRINT = 256;

    }

    public final class AuthenticatorTypeMask {
        /**
         * Single bits again; SECOND_FACTOR | HAS_AT_LEAST_ONE_USER gives 65, and 65 &
         * ROAMING_AUTHENTICATOR is 0.
         */
        public static final int SECOND_FACTOR = 1;
        public static final int ROAMING_AUTHENTICATOR = 2;
        public static final int KEYHANDLES_STORED_INSIDE_AUTHENTICATOR = 4;
        public static final int HAS_BUILTIN_UI_ENROLL_VERIFICATION = 8;
        public static final int HAS_BUILTIN_UI_SETTINGS = 16;
        public static final int EXPECTS_TAG_APPID_IN_COMMANDS = 32;
        public static final int HAS_AT_LEAST_ONE_USER = 64;
    }
}
