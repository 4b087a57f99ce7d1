/*
 * Holds a flat pool of unrelated string constants as public static fields: log tags, error and
 * user-facing messages, media type and codec names, JVM method descriptors, a shader source and
 * more. The class has no methods and reads none of its own fields, so each value's meaning comes
 * only from the code that references it. The fields are not final, so any code can reassign one at
 * run time, and every later reader then sees the new string.
 */
package androidx.compose.ui.input.rotary.fbL;

public class ULDPdgmpPrMe {
    public static String AZdhdFLWx = "int";
    public static String Btvajo = "setExtensionReceiverParameter";
    public static String ByVrukcAMg = "#";
    public static String CjMF = ", thumbnailUri=";
    public static String DFx = "part == null";
    public static String DSWED = "Check that Google Play is enabled on your device and that you're using an up-to-date version before opening the app. If the problem persists try reinstalling the app.";
    public static String DnZlzKsstIzb = "iovfvdesafdTahzg\u007fu";
    public static String GkaB = "Impression owner is none";
    public static String ITExmlmcFyXOo = "";
    public static String JAITrTWFGY = "com.google.protobuf.ExtensionSchemaFull";
    public static String KflcaXtxGSkl = "VideoFeedsPlayer";
    public static String LJRdLAJp = "Invalid document. Root element must be <svg>";
    public static String MHxjpgHjo = "backgroundMenu";
    public static String NhtRiRPCSDGtx = "ctype";
    public static String OHR = "AdLogInfoModel";
    public static String PAwovHrrJnpYD = "Service unavailable.";
    public static String QVLtu = "soal";
    public static String TJPKkqnpF = "errorCode";
    public static String UKRiPerIBAa = "audio/eac3-joc";
    public static String UlnZNBpQQ = "Type parameter descriptor is not initialized: ";
    public static String UoYvLXYRfvq = "OMX.SEC.MP3.Decoder";
    public static String VcWxlCnuFHr = ".jpeg";
    public static String VpH = "url=? ";
    public static String bSnwIFnWdyG = ", flingBehavior=";
    public static String dMbdgHuiwLaOuN = "placement";
    public static String dlj = "/";
    public static String fUitLq = "unknown";
    public static String hctRhFlxExpj = "MODULUS";
    public static String jrCZIYxsd = ", mediaType=";
    public static String kSCtkBRA = "alg";
    public static String ksuqAasNs = "@drawable/";
    public static String kwJUPUJnnAmm = "<set-?>";
    public static String lRkDEXJNSVDDiJ = "PlayerView";
    /**
     * Written in JVM descriptor form: a method named min that takes two ints and returns an int.
     */
    public static String lnloBFMxVEfgS = "min(II)I";
    public static String oYbMjdysGR = "SO-02E";
    public static String pIc = "No consentInformation.";
    public static String pft = "end registerDislikeClickCloseListener ! ";
    public static String rGQeFSjwoJP = "a";
    public static String rNP = "oauth/authorize";
    public static String ruaYXZPDiFSazK = "com.facebook.platform.action.request.APPINVITES_DIALOG";
    public static String sHyEbHe = "Missing required view with ID: ";
    public static String sMokiddl = "navy";
    public static String sOuIQZM = "webview.request.mode";
    public static String sjRXunOuF = "TTAD.ToolUtils";
    public static String sqrPGUznpeydz = "onTaskStarted";
    public static String wozVMpuoXua = "p";
    /**
     * JVM descriptor for a merge method that takes two Objects and a BiFunction and returns an
     * Object.
     */
    public static String xMdrrtQPErSf = "merge(Ljava/lang/Object;Ljava/lang/Object;Ljava/util/function/BiFunction;)Ljava/lang/Object;";
    public static String yOjnkHClwLIErkR = "mbridge_reward_layer_floor";
    /**
     * GLSL vertex shader source. Each vertex's aPosition is emitted unchanged with w set to 1.0
     * and is copied into the varying pos for the fragment stage.
     */
    public static String ypnWHPfWUdu = "attribute highp vec3 aPosition;varying vec3 pos;void main() {  gl_Position = vec4(aPosition, 1.0);  pos = aPosition;}";
}
