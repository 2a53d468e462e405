package com.zaldevel.ble.manager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bluetrum.abpartoolzh.ParTool;
import com.zaldevel.ble.BerryBluetoothService;
import com.zaldevel.ble.BerryRingService;
import com.zaldevel.ble.BleCommonAttributes;
import com.zaldevel.ble.ControlBleTools;
import com.zaldevel.ble.bean.OfflineMapResBean;
import com.zaldevel.ble.bean.WatchFaceInstallResultBean;
import com.zaldevel.ble.bean.WatchFaceListBean;
import com.zaldevel.ble.bean.berry.AddFavoriteContactBean;
import com.zaldevel.ble.bean.berry.BerryAlbumBgResultBean;
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean;
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditResponseBean;
import com.zaldevel.ble.bean.berry.CmdAskBean;
import com.zaldevel.ble.bean.berry.CmdDataBean;
import com.zaldevel.ble.bean.berry.TvIconBean;
import com.zaldevel.ble.bean.berry.children.AddParentInfoBean;
import com.zaldevel.ble.bean.berry.children.FlashCardThemeBean;
import com.zaldevel.ble.callback.BerryAlbumBgResultCallBack;
import com.zaldevel.ble.callback.BerryAlbumWatchFaceEditResponseCallBack;
import com.zaldevel.ble.callback.BerryDialUploadListener;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.UploadBigDataListener;
import com.zaldevel.ble.callback.WatchFaceInstallCallBack;
import com.zaldevel.ble.custom.HandleAlbumByBerryUtils;
import com.zaldevel.ble.custom.colckvff.ImageUtils;
import com.zaldevel.ble.parsing.BerryParsing;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.utils.BitmapToLvI8Converter;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.BleUtils;
import com.zaldevel.ble.utils.MD5Utils;
import com.zaldevel.ble.utils.ThreadPoolService;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance holds one transfer at a time; sendLargeFile refuses to start while
 * isLargeFileSending is set, so callers must wait for success or timeout before starting the next
 * file.
 */
public class BerryLargeFileManager {

    private static final String TAG = BerryLargeFileManager.class.getSimpleName();
    /**
     * Published through double-checked locking in getInstance; volatile makes the fully
     * constructed object visible to threads that skip the lock.
     */
    private static volatile BerryLargeFileManager instance;

    //Large file(update dial, LTO, upload user's  picture，OTA)
    private byte[] sendLargeFileData;
    /**
     * One-based number of the next piece to report; initLargeFileData sets it to 1 and the sender
     * loop stops advancing it once it equals allPiece, so the final piece is sent while curPiece
     * equals allPiece.
     */
    private int curPiece = 1;
    /**
     * Total piece count from initLargeFileData, which counts the first piece as 9 bytes shorter
     * than the others; that method has a worked example.
     */
    private int allPiece = 0;
    /**
     * Size of the last piece when the padded length is not a whole number of slices; 0 means the
     * last piece is a full slice.
     */
    private int tailLength = 0;
    /**
     * Set through setCmdRequestQueueUpLarge; when true on the Berry protocol, the sender loop
     * stops sending pieces and raises isAllowQueueCutting once few acknowledgements are pending.
     */
    private boolean isCmdRequestQueueUpLarge = false;
    //The length of the index subcontracted each time, 4K by default
    private long INDEX_SUBCONTRACTING_ACCUMULATION = 4096;
    /**
     * Gate for sendLargeFile: only internalSetLargeSendIndex sets it, and initLargeFileParams
     * clears it when a transfer starts or ends, so each transfer needs a fresh call to
     * internalSetLargeSendIndex.
     */
    private boolean isQueryFirmwarePrepare = false;
    //Upper limit of the slice length requested by the device
    private final static long SLICE_LENGTH_LIMIT = 1048576;
    /**
     * Bytes per piece; the first piece carries this minus 9 bytes of file data inside a
     * CmdDataBean, later pieces are raw slices of this length.
     */
    private int LARGE_FILE_SLICE_LENGTH = 4096;
    /**
     * Static and written only by internalSetLargeSendMode; modes 0, 1 and 2 differ in when the
     * sender waits for an acknowledgement before the next piece and in when commands may cut in.
     */
    private static int LARGE_SEND_MODE;
    /**
     * Holds the resume offset into the raw file until sendLargeFile passes it to
     * initLargeFileData; after that the sender loop reuses it as the read cursor into
     * sendLargeFileData, which includes the 12-byte header.
     */
    private int LARGE_SEND_INDEX = 0;
    private boolean isResume = false;

    /**
     * Bytes written that are not yet covered by a reserved serial number; after each reservation
     * only the remainder modulo INDEX_SUBCONTRACTING_ACCUMULATION is kept.
     */
    private long sendLargeDataLengthCache = 0;
    /**
     * Serial numbers still awaiting acknowledgement, in send order; processingLargeFileIndex
     * removes entries from the front, and its size limits how far the sender may run ahead. The
     * copy-on-write list lets the sender thread add while the acknowledgement path reads and
     * removes.
     */
    private CopyOnWriteArrayList<Integer> sendLargeIndexCache;

    /**
     * Time of the last piece sent or acknowledgement matched; both stall checks in the sender loop
     * compare against it with UNANSWERED_TIMEOUT.
     */
    private long sendLargeTime = 0;
    //是否正在发送大文件
    private volatile boolean isLargeFileSending = false;
    //发送完成
    private boolean isLargeFileSendComplete = false;
    /**
     * Raised by the sender loop when it has paused for queued commands and few acknowledgements
     * remain; read through isAllowQueueCutting and cleared when the loop resumes sending.
     */
    private volatile boolean isAllowQueueCutting = false;
    /**
     * False means the sender must wait for an acknowledgement before the next piece;
     * processingLargeFileIndex sets it true when a matching acknowledgement arrives, and the
     * sender clears it after pieces that require an answer.
     */
    private boolean isWaitPackFulfill = false;
    /**
     * Mode 0 only: the first three raw pieces after the first each wait for an acknowledgement;
     * once this counts down to 0, pieces stream without waiting and the queue-cutting pause
     * becomes possible.
     */
    private int modeOneFirstPackNum = 3;
    /**
     * Holds the start time while sending and is replaced by the elapsed milliseconds when the last
     * acknowledgement arrives.
     */
    private long sendTimeConsuming = 0;
    /**
     * Optional sink for a text line with the measured duration and speed of a finished transfer.
     */
    private BerryBluetoothService.SppDataListener sppDataListener;
    /**
     * Cap on unanswered data: divided by the slice length it gives the most pending serial numbers
     * before the sender waits, e.g. 1048576 / 4096 = 256.
     */
    private final static long UNANSWERED_DATA_TRANSMISSION_LIMIT = 1048576;
    //未响应的数据不超过该长度时，允许命令插队
    private final static long ALLOW_CMD_QUEUECUTTING_OF_RESPONSES_REMAINING = 24576;
    /**
     * Milliseconds without a sent piece or matched acknowledgement after which the transfer is
     * failed with onTimeout and reset.
     */
    private final static long UNANSWERED_TIMEOUT = 20000;
    /**
     * Base for the Berry protocol slice length; see findPayloadCommonMultiple.
     */
    private final static int PAYLOAD_BASE_MULTIPLE = 990;

    //相册表盘相关参数  ----开始
    private boolean isAlbumDialBg = false;
    /**
     * True when the dial binary itself must be uploaded because its id is not in
     * lastWatchFaceList; false means only the edit request and backgrounds are needed.
     */
    private boolean isAlbumDialBin = false;
    //当前正在上传的总包 数
    private int allAlbumDialPiece = 0;
    //当前正在上传的包数
    private int curAlbumDIalPiece = 0;
    //进入相册表盘模式 所最新上传的 表盘列表
    private ArrayList<WatchFaceListBean> lastWatchFaceList = new ArrayList<>();
    //相册表盘图片格式
    public static final String BERRY_ALBUM_BITMAP_FORMAT = "rgb565";
    /**
     * Listener calls posted through this handler run on the main thread; the per-piece progress
     * calls in the sender loop are made directly on the pool thread instead.
     */
    private Handler switchMainHandler = new Handler(Looper.getMainLooper());
    //内部安装回调
    private WatchFaceInstallCallBack internalInstallCallBack;
    //外部安装回调
    private WatchFaceInstallCallBack externalInstallCallBack;
    /**
     * Install result held back until the background step finishes, so the caller's install
     * callback fires once for dial plus backgrounds.
     */
    private WatchFaceInstallResultBean cacheInstallResult;
    //相册表盘相关参数  ----结束

    private BerryLargeFileManager() {
    }

    /**
     * Double-checked locking: the unlocked check avoids synchronisation once created, and the
     * second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static BerryLargeFileManager getInstance() {
        if (instance == null) {
            synchronized (BerryLargeFileManager.class) {
                if (instance == null)
                    instance = new BerryLargeFileManager();
            }
        }
        return instance;
    }

    /**
     * Stores the protocol name that internalSetLargeFileSliceLength and the queue-cutting check in
     * sendLargeFile compare against; until it is called the field is null and neither comparison
     * matches.
     */
    public void initDeviceProtocol(String deviceProtocol) {
        this.deviceProtocol = deviceProtocol;
    }

    private String deviceProtocol;

    /**
     * Applies the slice length the device asks for. Negative values and values above 1 MiB are
     * ignored. Berry rounds through findPayloadCommonMultiple, Berry-Test and Berry-Ring add 21,
     * and any other protocol keeps the current length.
     */
    public void internalSetLargeFileSliceLength(int sliceLength) {
        if (sliceLength < 0 || sliceLength > SLICE_LENGTH_LIMIT) {
            return;
        }
        if (TextUtils.equals(deviceProtocol, "Berry")) {
            LARGE_FILE_SLICE_LENGTH = findPayloadCommonMultiple(PAYLOAD_BASE_MULTIPLE, sliceLength);
        } else if (TextUtils.equals(deviceProtocol, "Berry-Test") || TextUtils.equals(deviceProtocol, "Berry-Ring")) {
            LARGE_FILE_SLICE_LENGTH = sliceLength + 21;
        }
    }

    /**
     * Sets where in the raw file the next transfer starts and arms sendLargeFile; a negative index
     * is ignored and leaves it unarmed. Must be called again after any previous transfer, because
     * starting a transfer clears the armed flag.
     */
    public void internalSetLargeSendIndex(int startIndex) {
        if (startIndex < 0) {
            return;
        }
        LARGE_SEND_INDEX = startIndex;
        isQueryFirmwarePrepare = true;
        isResume = startIndex == 0 ? false : true;
    }

    /**
     * Mode 0 keeps the current slice length and reserves a serial number per 4096 bytes; mode 1
     * takes the ring service MTU as both slice length and reservation step; mode 2 reserves per
     * 4096 bytes with a slice of 4117. Other values are stored without changing either length.
     * Modes 1 and 2 overwrite the slice length, so a device-requested length must be applied after
     * them.
     */
    public void internalSetLargeSendMode(int mode) {
        LARGE_SEND_MODE = mode;
        if (mode == 0) {
            INDEX_SUBCONTRACTING_ACCUMULATION = 4096;//Mode0:Fixed index subcontracting 4k
        } else if (mode == 1) {
            LARGE_FILE_SLICE_LENGTH = BerryRingService.getInstance().getMTU();
            INDEX_SUBCONTRACTING_ACCUMULATION = BerryRingService.getInstance().getMTU();//Mode1:Fixed index subcontractingMTU
        } else if (mode == 2) {
            INDEX_SUBCONTRACTING_ACCUMULATION = 4096;//Mode2:Fixed index subcontracting 4k
            LARGE_FILE_SLICE_LENGTH = 4117;
        }
    }

    /**
     * Checked on every pass of the sender loop, so toggling it pauses or resumes a running
     * transfer.
     */
    public void setCmdRequestQueueUpLarge(boolean isCmdRequestQueueUpLarge) {
        this.isCmdRequestQueueUpLarge = isCmdRequestQueueUpLarge;
    }

    /**
     * True only while the sender loop is paused for queued commands with few acknowledgements
     * pending.
     */
    public boolean isAllowQueueCutting() {
        return isAllowQueueCutting;
    }

    /**
     * The volatile flag polled by the sender loop; true from the moment sendLargeFile passes its
     * checks until initLargeFileParams runs after success, failure or timeout.
     */
    public boolean isLargeFileSending() {
        return isLargeFileSending;
    }

    public void setSppDataListener(BerryBluetoothService.SppDataListener sppDataListener) {
        this.sppDataListener = sppDataListener;
    }

    /**
     * Uploads an album watch face with several backgrounds. Each bitmap is hashed from its raw
     * bytes and encoded for the platform type; the encodings are packed as one count byte, a
     * 4-byte length per image and then the images, e.g. two images of 100 and 200 bytes give 1 + 8
     * + 300 = 309 bytes. The dial binary is skipped when its id is in lastWatchFaceList. A dial
     * upload needs internalSetLargeSendIndex first, because sendLargeFile is called directly here.
     */
    public void startUploadAlbumDial(BerryBluetoothService bluetoothService, BerryRingService ringService, byte[] watchFaceByte, List<Bitmap> albumBg, BerryAlbumWatchFaceEditRequestBean requestBean) {
        // Combined counters for the dial and background segments, read by the listener that
        // initUploadCallBack installs next.
        allAlbumDialPiece = 0;
        curAlbumDIalPiece = 0;
        initUploadCallBack();
        isAlbumDialBg = albumBg != null;
        List<String> bgMD5 = new ArrayList<>();
        List<Integer> bgByteLength = new ArrayList<>();
        List<byte[]> formatBg = new ArrayList<>();
        byte[] allBgByte = null;
        if (isAlbumDialBg && albumBg != null && !albumBg.isEmpty()) {
                try {
                    for (int x = 0; x < albumBg.size(); x++) {
                        // Each branch adds one MD5 of the source bitmap's bytes and one encoding
                        // per bitmap; an unsupported platform type clears the background flag but
                        // the loop still runs for the remaining bitmaps, and the request bean
                        // still receives the lists.
                        if (BerryParsing.getPlatformType() == 4 || BerryParsing.getPlatformType() == 0) {
                            bgMD5.add(MD5Utils.getMD5String(ImageUtils.getBitmapBytes(albumBg.get(x))));
                            formatBg.add(HandleAlbumByBerryUtils.toRgb565(albumBg.get(x)));
                            if (formatBg.get(x) != null) {
                                bgByteLength.add(formatBg.get(x).length);
                            }
                        } else if (BerryParsing.getPlatformType() == 8) {
                            bgMD5.add(MD5Utils.getMD5String(ImageUtils.getBitmapBytes(albumBg.get(x))));
                            formatBg.add(HandleAlbumByBerryUtils.toRgb565A8(albumBg.get(x)));
                            if (formatBg.get(x) != null) {
                                bgByteLength.add(formatBg.get(x).length);
                            }
                        }else if (BerryParsing.getPlatformType() == 7) {
                            bgMD5.add(MD5Utils.getMD5String(ImageUtils.getBitmapBytes(albumBg.get(x))));
                            formatBg.add(ParTool.bitmapToPar(albumBg.get(x), false,false,false));
                            if (formatBg.get(x) != null) {
                                bgByteLength.add(formatBg.get(x).length);
                            }
                        } else if (BerryParsing.getPlatformType() == 9) {
                            bgMD5.add(MD5Utils.getMD5String(ImageUtils.getBitmapBytes(albumBg.get(x))));
                            //24位色表盘用RGB888，否则用RGB565
                            if (BerryParsing.is24bitColorWatchFace()){
                                formatBg.add(getBesBitmapData(albumBg.get(x), false));
                            }else {
                                formatBg.add(getBesBitmapData(albumBg.get(x), true));
                            }
                            if (formatBg.get(x) != null) {
                                bgByteLength.add(formatBg.get(x).length);
                            }
                        }else if (BerryParsing.getPlatformType() == 10) {
                            bgMD5.add(MD5Utils.getMD5String(ImageUtils.getBitmapBytes(albumBg.get(x))));
                            formatBg.add(getI8BitmapData(albumBg.get(x)));
                            if (formatBg.get(x) != null) {
                                bgByteLength.add(formatBg.get(x).length);
                            }
                        }else if (BerryParsing.getPlatformType() == 11) {
                            bgMD5.add(MD5Utils.getMD5String(ImageUtils.getBitmapBytes(albumBg.get(x))));
                            formatBg.add(getI8LZ4BitmapData(albumBg.get(x)));
                            if (formatBg.get(x) != null) {
                                bgByteLength.add(formatBg.get(x).length);
                            }
                        }else {
                            isAlbumDialBg = false;
                        }
                    }
                    // The hashes and sizes travel in the edit request bean, which is sent before
                    // any background bytes.
                    requestBean.setBackgroundImageMD5s(bgMD5);
                    requestBean.setBackgroundImageSizes(bgByteLength);

                    // With no encodings, as on an unsupported platform type, the background step
                    // is dropped.
                    if (!formatBg.isEmpty()) {
                        //长度
                        allBgByte = new byte[1];
                        allBgByte[0] = (byte) formatBg.size();
                        for (int x = 0; x < formatBg.size(); x++) {
                            allBgByte = BleUtils.byteMerger(allBgByte, BleUtils.int2Bytes(bgByteLength.get(x), 4, false));
                        }
                        //数据
                        for (int x = 0; x < formatBg.size(); x++) {
                            allBgByte = BleUtils.byteMerger(allBgByte, formatBg.get(x));
                        }
                    } else {
                        isAlbumDialBg = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure in any encoder drops every background; the dial and edit request
                    // still proceed without them.
                    isAlbumDialBg = false;
                }
        }

        //判定 表盘Id 是否已经在最近上传了，列表通过updateLastWatchFaceList设置
        isAlbumDialBin = true;
        // A matching id means the dial is already on the device, so only the edit request and any
        // backgrounds follow.
        if (lastWatchFaceList != null && !lastWatchFaceList.isEmpty()) {
            for (WatchFaceListBean bean : lastWatchFaceList) {
                if (TextUtils.equals(bean.getId(), requestBean.getId())) {
                    isAlbumDialBin = false;
                    break;
                }
            }
        }

        if (isAlbumDialBin) {
            // A new dial without bytes cannot proceed; the failure goes to the dial listener's
            // onTimeout and the global install slot is left as it was.
            if (watchFaceByte == null || watchFaceByte.length == 0) {
                if (CallBackUtils.berryDialUploadListener != null)
                    CallBackUtils.berryDialUploadListener.onTimeout("startUploadBerryAlbumDialBigData Failed! The id of requestBean is the new dial, but fileByte is null");
                return;
            }
            // Called here only to count pieces for the combined progress total; sendLargeFile
            // rebuilds the buffer itself, using the slice length and start index current at send
            // time.
            initLargeFileData("watch", watchFaceByte, LARGE_FILE_SLICE_LENGTH, 0, 9);
            //先发送表盘，完成后再发背景
            allAlbumDialPiece = allAlbumDialPiece + allPiece;
        }

        if (isAlbumDialBg) {
            initLargeFileData("albumBackgrounds", allBgByte, LARGE_FILE_SLICE_LENGTH, 0, 9);
            allAlbumDialPiece = allAlbumDialPiece + allPiece;
            // Installed before the upload starts so the device's background result can close the
            // whole operation.
            initBerryAlbumBgResultCallBack(isAlbumDialBin);
        }

        //安装回调
        if (CallBackUtils.watchFaceInstallCallBack != internalInstallCallBack) {
            // Keeps the caller's install callback unless the slot still holds the internal one
            // from an earlier album upload, so a repeat call does not make the internal callback
            // report to itself.
            this.externalInstallCallBack = CallBackUtils.watchFaceInstallCallBack;
        }
        // From here the internal callback occupies the global install slot until one of the result
        // paths puts externalInstallCallBack back.
        initAlbumDialInstallCallBack(bluetoothService, ringService, allBgByte, true, requestBean);

        //发分包大数据
        if (isAlbumDialBin) {
            // Backgrounds follow later: the internal install callback requests the edit, and the
            // edit response callback sends them.
            sendLargeFile(bluetoothService, ringService, "watch", watchFaceByte);
        } else {
            if (isAlbumDialBg) {
                //只发照片，先请求表盘编辑
                initEditResponseCallBack(bluetoothService, ringService, allBgByte, true);
                // The edit response callback is registered above before this request goes out. The
                // state listener only reports send failures; a successful send waits for that
                // callback.
                ControlBleTools.getInstance().getAlbumWatchFaceEditResponseByBerry(requestBean, new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState state) {
                        if (state != SendCmdState.SUCCEED) {
                            if (CallBackUtils.berryDialUploadListener != null) {
                                CallBackUtils.berryDialUploadListener.onTimeout("EditRequest Failed! SendCmdState:" + state);
                            }
                        }
                    }
                });
            } else {
                initEditResponseCallBack(bluetoothService, ringService, allBgByte, true);
                //表盘已上传且没有背景
                if (CallBackUtils.berryDialUploadListener != null) {
                    // With nothing to upload, progress starts at 0 of 1; the edit response
                    // callback reports 1 of 1 and success.
                    CallBackUtils.berryDialUploadListener.onProgress(0, 1);
                }
                //直接请求表盘编辑
                ControlBleTools.getInstance().getAlbumWatchFaceEditResponseByBerry(requestBean, new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState state) {
                        if (state != SendCmdState.SUCCEED) {
                            if (CallBackUtils.berryDialUploadListener != null) {
                                CallBackUtils.berryDialUploadListener.onTimeout("EditRequest Failed! SendCmdState:" + state);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Same flow as the list variant for one background, sent as albumBackground rather than
     * albumBackgrounds and without the count and length table; the size and MD5 go into the
     * request's single-image fields. A bitmap with zero width or height counts as no background.
     */
    public void startUploadAlbumDial(BerryBluetoothService bluetoothService, BerryRingService ringService, byte[] watchFaceByte, Bitmap albumBg, BerryAlbumWatchFaceEditRequestBean requestBean) {
        allAlbumDialPiece = 0;
        curAlbumDIalPiece = 0;
        initUploadCallBack();
        isAlbumDialBg = albumBg != null && (albumBg.getWidth() != 0 && albumBg.getHeight() != 0);
        byte[] allBgByte = null;
        if (isAlbumDialBg) {
            try {
                //背景图MD5
                requestBean.setBackgroundImageMD5(MD5Utils.getMD5String(ImageUtils.getBitmapBytes(albumBg)));

                // Platform types 9, 10 and 11 also reject an empty encoding; the other branches
                // only reject null.
                if (BerryParsing.getPlatformType() == 4 || BerryParsing.getPlatformType() == 0) {
                    allBgByte = HandleAlbumByBerryUtils.toRgb565(albumBg);
                    if (allBgByte != null) {
                        requestBean.setBackgroundImageSize(allBgByte.length);
                    }else {
                        isAlbumDialBg = false;
                    }
                } else if (BerryParsing.getPlatformType() == 8) {
                    allBgByte = HandleAlbumByBerryUtils.toRgb565A8(albumBg);
                    if (allBgByte != null) {
                        requestBean.setBackgroundImageSize(allBgByte.length);
                    }else {
                        isAlbumDialBg = false;
                    }
                }else if (BerryParsing.getPlatformType() == 7) {
                    allBgByte = ParTool.bitmapToPar(albumBg, false,false,false);
                    if (allBgByte != null) {
                        requestBean.setBackgroundImageSize(allBgByte.length);
                    }else {
                        isAlbumDialBg = false;
                    }
                } else if (BerryParsing.getPlatformType() == 9) {
                    //24位色表盘用RGB888，否则用RGB565
                    if (BerryParsing.is24bitColorWatchFace()){
                        allBgByte = getBesBitmapData(albumBg, false);
                    }else {
                        allBgByte = getBesBitmapData(albumBg, true);
                    }
                    if (allBgByte != null && allBgByte.length>0) {
                        requestBean.setBackgroundImageSize(allBgByte.length);
                    }else {
                        isAlbumDialBg = false;
                    }
                }else if (BerryParsing.getPlatformType() == 10) {
                    allBgByte = getI8BitmapData(albumBg);
                    if (allBgByte != null && allBgByte.length>0) {
                        requestBean.setBackgroundImageSize(allBgByte.length);
                    }else {
                        isAlbumDialBg = false;
                    }
                }else if (BerryParsing.getPlatformType() == 11) {
                    allBgByte = getI8LZ4BitmapData(albumBg);
                    if (allBgByte != null && allBgByte.length>0) {
                        requestBean.setBackgroundImageSize(allBgByte.length);
                    }else {
                        isAlbumDialBg = false;
                    }
                }else {
                    isAlbumDialBg = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isAlbumDialBg = false;
            }
        }

        //判定 表盘Id 是否已经在最近上传了，列表通过updateLastWatchFaceList设置
        isAlbumDialBin = true;
        if (lastWatchFaceList != null && !lastWatchFaceList.isEmpty()) {
            for (WatchFaceListBean bean : lastWatchFaceList) {
                if (TextUtils.equals(bean.getId(), requestBean.getId())) {
                    isAlbumDialBin = false;
                    break;
                }
            }
        }

        if (isAlbumDialBin) {
            if (watchFaceByte == null || watchFaceByte.length == 0) {
                if (CallBackUtils.berryDialUploadListener != null)
                    CallBackUtils.berryDialUploadListener.onTimeout("startUploadBerryAlbumDialBigData Failed! The id of requestBean is the new dial, but fileByte is null");
                return;
            }
            // As in the list variant, this only sizes the dial segment for the combined progress
            // total.
            initLargeFileData("watch", watchFaceByte, LARGE_FILE_SLICE_LENGTH, 0, 9);
            //先发送表盘，完成后再发背景
            allAlbumDialPiece = allAlbumDialPiece + allPiece;
        }

        if (isAlbumDialBg) {
            initLargeFileData("albumBackground", allBgByte, LARGE_FILE_SLICE_LENGTH, 0, 9);
            allAlbumDialPiece = allAlbumDialPiece + allPiece;
            initBerryAlbumBgResultCallBack(isAlbumDialBin);
        }

        //安装回调
        if (CallBackUtils.watchFaceInstallCallBack != internalInstallCallBack) {
            this.externalInstallCallBack = CallBackUtils.watchFaceInstallCallBack;
        }
        // false selects the single-background type name when the edit response callback later
        // sends the image.
        initAlbumDialInstallCallBack(bluetoothService, ringService, allBgByte, false, requestBean);


        //先发分包大数据
        if (isAlbumDialBin) {
            sendLargeFile(bluetoothService, ringService, "watch", watchFaceByte);
            //背景在表盘安装回调中再发送
        } else {
            //只发照片，先请求表盘编辑
            if (isAlbumDialBg) {
                initEditResponseCallBack(bluetoothService, ringService, allBgByte, false);
                ControlBleTools.getInstance().getAlbumWatchFaceEditResponseByBerry(requestBean, new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState state) {
                        if (state != SendCmdState.SUCCEED) {
                            if (CallBackUtils.berryDialUploadListener != null) {
                                CallBackUtils.berryDialUploadListener.onTimeout("EditRequest Failed! SendCmdState:" + state);
                            }
                        }
                    }
                });
            } else {
                initEditResponseCallBack(bluetoothService, ringService, allBgByte, false);
                //表盘已上传且没有背景
                if (CallBackUtils.berryDialUploadListener != null){
                    CallBackUtils.berryDialUploadListener.onProgress(0, 1);
                }
                //直接请求表盘编辑
                ControlBleTools.getInstance().getAlbumWatchFaceEditResponseByBerry(requestBean, new ParsingStateManager.SendCmdStateListener() {
                    @Override
                    public void onState(SendCmdState state) {
                        if (state != SendCmdState.SUCCEED) {
                            if (CallBackUtils.berryDialUploadListener != null) {
                                CallBackUtils.berryDialUploadListener.onTimeout("EditRequest Failed! SendCmdState:" + state);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces the ids that count as already on the device; the next startUploadAlbumDial skips
     * the dial binary for any of them. The argument must not be null.
     */
    public void updateLastWatchFaceList(List<WatchFaceListBean> list) {
        lastWatchFaceList.clear();
        lastWatchFaceList.addAll(list);
    }

    /**
     * isBin is captured when the callback is built: if the dial was uploaded in this run its
     * install already succeeded, so the combined result is success whatever code the background
     * returns; otherwise the background code decides success or failure. After delivering, the
     * caller's install callback goes back into the global slot.
     */
    private void initBerryAlbumBgResultCallBack(boolean isBin) {
        CallBackUtils.berryAlbumBgResultCallBack = new BerryAlbumBgResultCallBack() {
            @Override
            public void onResult(BerryAlbumBgResultBean bean) {
                // Results arriving when no backgrounds are pending in this instance are ignored.
                if (isAlbumDialBg) {
                    if (CallBackUtils.berryDialUploadListener != null) {
                        CallBackUtils.berryDialUploadListener.onSuccess(bean.getCode());
                    }
                    cacheInstallResult = new WatchFaceInstallResultBean();
                    cacheInstallResult.id = bean.getId();
                    if (isBin){
                        cacheInstallResult.code = WatchFaceInstallCallBack.WatchFaceInstallCode.INSTALL_SUCCESS.getState();
                    }else {
                        if (bean.getCode() == BerryDialUploadListener.SucCode.SUCCESS.getCode()) {
                            cacheInstallResult.code = WatchFaceInstallCallBack.WatchFaceInstallCode.INSTALL_SUCCESS.getState();
                        } else {
                            cacheInstallResult.code = WatchFaceInstallCallBack.WatchFaceInstallCode.INSTALL_FAILED.getState();
                        }
                    }
                    if (externalInstallCallBack != null && cacheInstallResult != null) {
                        externalInstallCallBack.onresult(cacheInstallResult);
                    }
                    CallBackUtils.watchFaceInstallCallBack = externalInstallCallBack;
                    cacheInstallResult = null;
                }
            }
        };
    }

    /**
     * Handles the device's answer to the edit request. On success with backgrounds it sends the
     * background bytes; without backgrounds it finishes the operation as a success. Any other code
     * fails it with onTimeout and an install failure. Both finishing paths restore the caller's
     * install callback.
     */
    private void initEditResponseCallBack(BerryBluetoothService bluetoothService, BerryRingService ringService, byte[] allBgByte, boolean isBgs) {
        CallBackUtils.berryAlbumWatchFaceEditResponseCallBack = new BerryAlbumWatchFaceEditResponseCallBack() {
            @Override
            public void onResponse(BerryAlbumWatchFaceEditResponseBean responseBean) {
                if (responseBean.getCode() == BerryDialUploadListener.SucCode.SUCCESS.getCode()) {
                    if (isAlbumDialBg) {
                        //发送背景
                        internalSetLargeSendIndex(0);
                        // The offset was reset to 0 just above, which also re-arms sendLargeFile
                        // after the dial transfer disarmed it; the device's expected slice length
                        // then replaces the current one, unless it is negative or over the limit.
                        internalSetLargeFileSliceLength(responseBean.getExpectedSliceLength());
                        sendLargeFile(bluetoothService, ringService, isBgs ? "albumBackgrounds" : "albumBackground", allBgByte);
                    } else {
                        //无照片
                        if (CallBackUtils.berryDialUploadListener != null) {
                            CallBackUtils.berryDialUploadListener.onProgress(1, 1);
                        }
                        if (CallBackUtils.berryDialUploadListener != null) {
                            CallBackUtils.berryDialUploadListener.onSuccess(BerryDialUploadListener.SucCode.SUCCESS.getCode());
                        }
                        cacheInstallResult = new WatchFaceInstallResultBean();
                        cacheInstallResult.id = responseBean.getId();
                        cacheInstallResult.code = WatchFaceInstallCallBack.WatchFaceInstallCode.INSTALL_SUCCESS.getState();
                        if (externalInstallCallBack != null && cacheInstallResult != null) {
                            externalInstallCallBack.onresult(cacheInstallResult);
                        }
                        CallBackUtils.watchFaceInstallCallBack = externalInstallCallBack;
                        cacheInstallResult = null;
                    }
                } else {
                    if (CallBackUtils.berryDialUploadListener != null) {
                        CallBackUtils.berryDialUploadListener.onTimeout("EditResponseCallBack " + responseBean.getCode());
                    }
                    cacheInstallResult = new WatchFaceInstallResultBean();
                    cacheInstallResult.id = responseBean.getId();
                    cacheInstallResult.code = WatchFaceInstallCallBack.WatchFaceInstallCode.INSTALL_FAILED.getState();
                    if (externalInstallCallBack != null && cacheInstallResult != null) {
                        externalInstallCallBack.onresult(cacheInstallResult);
                    }
                    CallBackUtils.watchFaceInstallCallBack = externalInstallCallBack;
                    cacheInstallResult = null;
                }
            }
        };
    }

    /**
     * Builds the internal install callback and puts it in both the global slot and
     * internalInstallCallBack. A successful dial install triggers the edit request and parks the
     * result in cacheInstallResult for a later step to report; a failed install is passed to the
     * caller at once and ends the operation.
     */
    private void initAlbumDialInstallCallBack(BerryBluetoothService bluetoothService, BerryRingService ringService, byte[] allBgByte, boolean isBgs, BerryAlbumWatchFaceEditRequestBean requestBean) {
        CallBackUtils.watchFaceInstallCallBack = internalInstallCallBack = new WatchFaceInstallCallBack() {
            @Override
            public void onresult(WatchFaceInstallResultBean bean) {
                BleLogger.d(TAG, "internalInstallCallBack:" + bean);
                if (bean.code == WatchFaceInstallCode.INSTALL_SUCCESS.getState()) {
                    //表盘安装成功后再发背景
                    //初始化表盘  编辑的回调，方便续传
                    initEditResponseCallBack(bluetoothService, ringService, allBgByte, isBgs);
                    //请求表盘编辑
                    ControlBleTools.getInstance().getAlbumWatchFaceEditResponseByBerry(requestBean, new ParsingStateManager.SendCmdStateListener() {
                        @Override
                        public void onState(SendCmdState state) {
                            if (state != SendCmdState.SUCCEED) {
                                if (CallBackUtils.berryDialUploadListener != null) {
                                    CallBackUtils.berryDialUploadListener.onTimeout("EditRequest Failed! SendCmdState:" + state);
                                }
                            }
                        }
                    });
                    // Kept until the background result or the final upload success delivers it;
                    // the edit response path may replace it first.
                    cacheInstallResult = bean;
                } else {                //安装失败则不继续
                    if (externalInstallCallBack != null) {
                        externalInstallCallBack.onresult(bean);
                    }
                    CallBackUtils.watchFaceInstallCallBack = externalInstallCallBack;
                }
            }
        };
    }

    /**
     * Merges per-segment progress from sendLargeFile into one count across dial and background
     * segments. Each segment reports 0 first, then every piece number up to its total, so with
     * backgrounds the combined counter rises by one per non-zero report; e.g. a 10-piece dial and
     * a 5-piece background give 15 steps in all.
     */
    private void initUploadCallBack() {
        CallBackUtils.uploadBigDataListener = new UploadBigDataListener() {
            //进度
            @Override
            public void onProgress(int curPiece, int allPiece) {
                // Matching totals are passed straight through, which is the case when only one
                // segment is sent.
                if (allPiece == allAlbumDialPiece) {
                    //总包数一致，直接回调进度
                    curAlbumDIalPiece = curPiece;
                    if (CallBackUtils.berryDialUploadListener != null)
                        CallBackUtils.berryDialUploadListener.onProgress(curPiece, allPiece);
                } else {
                    //单个进度，表盘或照片段
                    if (!isAlbumDialBg) {
                        curAlbumDIalPiece = curPiece;
                    } else {
                        // The start report of each segment carries 0 and must not advance the
                        // combined counter.
                        if (curPiece != 0) {
                            //如果有背景只增加进度条
                            curAlbumDIalPiece = curAlbumDIalPiece + 1;
                        }
                    }
                    if (CallBackUtils.berryDialUploadListener != null)
                        CallBackUtils.berryDialUploadListener.onProgress(curAlbumDIalPiece, allAlbumDialPiece);
                }
            }

            // Reports the parked install result only when both dial and backgrounds were sent and
            // the combined counter has reached the total; other combinations finish through the
            // edit response or background result callbacks.
            @Override
            public void onSuccess() {
                //表盘和背景都上传完成时回调安装结果
                if (isAlbumDialBin && curAlbumDIalPiece == allAlbumDialPiece && isAlbumDialBg) {
                    if (externalInstallCallBack != null && cacheInstallResult != null) {
                        externalInstallCallBack.onresult(cacheInstallResult);
                    }
                    CallBackUtils.watchFaceInstallCallBack = externalInstallCallBack;
                    cacheInstallResult = null;
                }
            }

            // Any transfer failure ends the album operation: the caller's install callback is put
            // back and both the saved caller reference and the parked result are dropped, so a
            // later run starts clean.
            @Override
            public void onTimeout(String code) {
                if (CallBackUtils.berryDialUploadListener != null) {
                    CallBackUtils.berryDialUploadListener.onTimeout(code);
                }
                CallBackUtils.watchFaceInstallCallBack = externalInstallCallBack;
                externalInstallCallBack = null;
                cacheInstallResult = null;
            }
        };
    }

    /**
     * Packs one parent record: id in 1 byte, a 1-byte length and bytes for name and for number, a
     * 1-byte length and the text of the avatar encoding's MD5, then a 4-byte length and the avatar
     * encoding. Only platform types 0, 4, 7 and 8 are encoded; any other type or any exception
     * returns null.
     */
    public byte[] getParentInfoBytes(AddParentInfoBean bean) {
        byte[] allByte = null;
        try {
            allByte = new byte[0];
            //id用1Byte存
            allByte = BleUtils.byteMerger(allByte, BleUtils.int2Bytes(bean.getId(), 1, false));
            //姓名
            byte[] nameBytes = BleUtils.string2Bytes(bean.getName());
            //姓名长度
            allByte = BleUtils.byteMerger(allByte, BleUtils.int2Bytes(nameBytes.length, 1, false));
            //姓名
            allByte = BleUtils.byteMerger(allByte, nameBytes);

            //手机号
            byte[] phoneNumberBytes = BleUtils.string2Bytes(bean.getNumber());
            //手机号长度
            allByte = BleUtils.byteMerger(allByte, BleUtils.int2Bytes(phoneNumberBytes.length, 1, false));
            //手机号
            allByte = BleUtils.byteMerger(allByte, phoneNumberBytes);

            //头像
            byte[] avatarImgBytes ;
            if (BerryParsing.getPlatformType() == 4 || BerryParsing.getPlatformType() == 0) {
                avatarImgBytes = HandleAlbumByBerryUtils.toRgb565(bean.getAvatarImg());
            } else if (BerryParsing.getPlatformType() == 8) {
                avatarImgBytes = HandleAlbumByBerryUtils.toRgb565A8(bean.getAvatarImg());
            }else if (BerryParsing.getPlatformType() == 7) {
                avatarImgBytes = ParTool.bitmapToPar(bean.getAvatarImg(), false,false,false);
            }else {
                BleLogger.e(TAG, "getParentInfoBytes PlatformType Not Supported");
                return null;
            }
            // The hash covers the encoded avatar bytes, not the source bitmap, unlike the album
            // backgrounds.
            byte[] md5Bytes = BleUtils.string2Bytes(MD5Utils.getMD5String(avatarImgBytes));
            //MD5 长度
            allByte = BleUtils.byteMerger(allByte, BleUtils.int2Bytes(md5Bytes.length, 1, false));
            //MD5
            allByte = BleUtils.byteMerger(allByte, md5Bytes);

            //图片长度
            allByte = BleUtils.byteMerger(allByte, BleUtils.int2Bytes(avatarImgBytes.length, 4, false));
            //图片
            allByte = BleUtils.byteMerger(allByte, avatarImgBytes);


        } catch (Exception e) {
            e.printStackTrace();
            BleLogger.e(TAG, "getParentInfoBytes e:" + e);
            allByte = null;
        }

        // The two-argument writeBytesToBin has an empty body, so this dump writes nothing.
        writeBytesToBin("testParent", allByte);

        return allByte;
    }

    /**
     * Builds a flash-card package: a header area of per-theme length tables, zero-padded to at
     * least 480 bytes, followed by every theme body in the same order. At most getMaxNum themes
     * are read, and a theme is encoded only when it holds at least its own getMaxNum lessons;
     * exactly that many lessons are then encoded. An empty title or prompt in an encoded theme
     * makes the whole result null, as do unsupported platform types and exceptions.
     */
    public byte[] getFlashCardBytes(FlashCardThemeBean themeBean) {
        byte[] allByte = null;
        //所有主题的头部数据
        byte[] allHeadByte = null;
        try {
            if (themeBean != null && !themeBean.themes.isEmpty()) {
                //主题数
                int limitThemeNums = themeBean.themes.size();
                if (limitThemeNums > themeBean.getMaxNum()) {
                    limitThemeNums = themeBean.getMaxNum();
                }
                for (int t = 0; t < limitThemeNums; t++) {
                    FlashCardThemeBean.Theme theme = themeBean.themes.get(t);

                    byte[] topic = null;
                    byte[] mdAllTopicByte = null;
                    byte[] countHeadData = null;
                    //课程数不足上限的主题不填数据
                    if (theme.topics != null && !theme.topics.isEmpty() && theme.topics.size() >= theme.getMaxNum()) {
                        // Theme body starts with themeId and typeId in 1 byte each and topicId in
                        // 4 bytes, then title and prompt each as a 2-byte length and text.
                        topic = new byte[0];
                        topic = BleUtils.byteMerger(topic, BleUtils.int2Bytes(theme.themeId, 1, false));
                        topic = BleUtils.byteMerger(topic, BleUtils.int2Bytes(theme.typeId, 1, false));
                        topic = BleUtils.byteMerger(topic, BleUtils.int2Bytes(theme.topicId, 4, false));

                        //title  sting(长度2B+内容)
                        byte[] titleByte = null;
                        if (TextUtils.isEmpty(theme.topicTitle)) return null;
                        titleByte = BleUtils.string2Bytes(theme.topicTitle);
                        topic = BleUtils.byteMerger(topic, BleUtils.int2Bytes(titleByte.length, 2, false));
                        topic = BleUtils.byteMerger(topic, titleByte);


                        //question sting(长度2B+内容)
                        byte[] questionByte = null;
                        if (TextUtils.isEmpty(theme.promptContent)) return null;
                        questionByte = BleUtils.string2Bytes(theme.promptContent);
                        topic = BleUtils.byteMerger(topic, BleUtils.int2Bytes(questionByte.length, 2, false));
                        topic = BleUtils.byteMerger(topic, questionByte);

                        //头部：主题信息长度+4，后面依次是每条课程的长度
                        countHeadData = BleUtils.int2Bytes(topic.length + 4, 4, false);
                        //课程一一处理
                        int limitTopicNum = theme.topics.size();
                        // The header entry begun above stores topic.length + 4, the offset where
                        // lesson data starts in the theme body, because a 4-byte lesson-data
                        // length is appended right after these fields; e.g. 6 fixed bytes plus a
                        // 10-byte title and a 20-byte prompt with their 2-byte lengths give 40, so
                        // 44 is stored.
                        if (limitTopicNum > theme.getMaxNum()) {
                            limitTopicNum = theme.getMaxNum();
                        }

                        for (int j = 0; j < limitTopicNum; j++) {
                            byte[] countData = null;
                            //拿出课程
                            FlashCardThemeBean.BaseTopicType topicTypeBean = theme.topics.get(j);
                            //题型处理 5种
                            if (topicTypeBean instanceof FlashCardThemeBean.TopicType1) {
                                // Type 1 holds four texts, each as a 4-byte length and bytes:
                                // questionTextByEN, questionTextByHI, answerTextByEN and
                                // answerTextByHI in that order.
                                FlashCardThemeBean.TopicType1 temp = (FlashCardThemeBean.TopicType1) topicTypeBean;

                                //内容en
                                byte[] questionByteEn = BleUtils.string2Bytes(temp.questionTextByEN);
                                countData = BleUtils.int2Bytes(questionByteEn.length, 4, false);
                                countData = BleUtils.byteMerger(countData, questionByteEn);

                                //内容hi
                                byte[] questionByteHi = BleUtils.string2Bytes(temp.questionTextByHI);
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(questionByteHi.length, 4, false));
                                countData = BleUtils.byteMerger(countData, questionByteHi);


                                //内容en
                                byte[] answerByteEn = BleUtils.string2Bytes(temp.answerTextByEN);
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(answerByteEn.length, 4, false));
                                countData = BleUtils.byteMerger(countData, answerByteEn);

                                //内容hi
                                byte[] answerByteHi = BleUtils.string2Bytes(temp.answerTextByHI);
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(answerByteHi.length, 4, false));
                                countData = BleUtils.byteMerger(countData, answerByteHi);


                                //一整条课程拼接
                                countHeadData = BleUtils.byteMerger(countHeadData, BleUtils.int2Bytes(countData.length, 4, false));

                                //拼接所有课程内容
                                if (mdAllTopicByte == null) {
                                    mdAllTopicByte = countData;
                                } else {
                                    mdAllTopicByte = BleUtils.byteMerger(mdAllTopicByte, countData);
                                }

                            } else if (topicTypeBean instanceof FlashCardThemeBean.TopicType2) {
                                // Type 2: question image, answer image and answer text, each with
                                // a 4-byte length; images are encoded per platform type and an
                                // unsupported type aborts the whole package.
                                FlashCardThemeBean.TopicType2 temp = (FlashCardThemeBean.TopicType2) topicTypeBean;

                                //内容
                                byte[] questionImgBytes = null;
                                if (BerryParsing.getPlatformType() == 4 || BerryParsing.getPlatformType() == 0) {
                                    questionImgBytes = HandleAlbumByBerryUtils.toRgb565(temp.questionImg);
                                } else if (BerryParsing.getPlatformType() == 8) {
                                    questionImgBytes = HandleAlbumByBerryUtils.toRgb565A8(temp.questionImg);
                                }else if (BerryParsing.getPlatformType() == 7) {
                                    questionImgBytes = ParTool.bitmapToPar(temp.questionImg, true,false,false);
                                } else {
                                    BleLogger.e(TAG, "getFlashCardBytes PlatformType Not Supported");
                                    return null;
                                }
                                countData = BleUtils.int2Bytes(questionImgBytes.length, 4, false);
                                countData = BleUtils.byteMerger(countData, questionImgBytes);


                                //答案
                                byte[] answerImgBytes = null;
                                if (BerryParsing.getPlatformType() == 4 || BerryParsing.getPlatformType() == 0) {
                                    answerImgBytes = HandleAlbumByBerryUtils.toRgb565(temp.answerImg);
                                } else if (BerryParsing.getPlatformType() == 8) {
                                    answerImgBytes = HandleAlbumByBerryUtils.toRgb565A8(temp.answerImg);
                                }else if (BerryParsing.getPlatformType() == 7) {
                                    answerImgBytes = ParTool.bitmapToPar(temp.answerImg, true, false, false);
                                } else {
                                    BleLogger.e(TAG, "getFlashCardBytes PlatformType Not Supported");
                                    return null;
                                }
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(answerImgBytes.length, 4, false));
                                countData = BleUtils.byteMerger(countData, answerImgBytes);


                                //答案文字内容
                                byte[] answerText = BleUtils.string2Bytes(temp.answerText);
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(answerText.length, 4, false));
                                countData = BleUtils.byteMerger(countData, answerText);


                                //一整条课程拼接
                                countHeadData = BleUtils.byteMerger(countHeadData, BleUtils.int2Bytes(countData.length, 4, false));

                                //拼接所有课程内容
                                if (mdAllTopicByte == null) {
                                    mdAllTopicByte = countData;
                                } else {
                                    mdAllTopicByte = BleUtils.byteMerger(mdAllTopicByte, countData);
                                }

                            } else if (topicTypeBean instanceof FlashCardThemeBean.TopicType3) {
                                // Type 3: question text then question image, followed by four
                                // answer texts, each with a 4-byte length.
                                FlashCardThemeBean.TopicType3 temp = (FlashCardThemeBean.TopicType3) topicTypeBean;

                                //内容
                                byte[] questionImgBytes = null;
                                if (BerryParsing.getPlatformType() == 4 || BerryParsing.getPlatformType() == 0) {
                                    questionImgBytes = HandleAlbumByBerryUtils.toRgb565(temp.questionImg);
                                } else if (BerryParsing.getPlatformType() == 8) {
                                    questionImgBytes = HandleAlbumByBerryUtils.toRgb565A8(temp.questionImg);
                                }else if (BerryParsing.getPlatformType() == 7) {
                                    questionImgBytes = ParTool.bitmapToPar(temp.questionImg, true,false,false);
                                } else {
                                    BleLogger.e(TAG, "getFlashCardBytes PlatformType Not Supported");
                                    return null;
                                }
                                byte[] questionTextBytes = BleUtils.string2Bytes(temp.questionText);
                                countData = BleUtils.int2Bytes(questionTextBytes.length, 4, false);
                                countData = BleUtils.byteMerger(countData, questionTextBytes);
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(questionImgBytes.length, 4, false));
                                countData = BleUtils.byteMerger(countData, questionImgBytes);


                                //答案文字
                                byte[] answerText1 = BleUtils.string2Bytes(temp.answerText1);
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(answerText1.length, 4, false));
                                countData = BleUtils.byteMerger(countData, answerText1);

                                byte[] answerText2 = BleUtils.string2Bytes(temp.answerText2);
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(answerText2.length, 4, false));
                                countData = BleUtils.byteMerger(countData, answerText2);

                                byte[] answerText3 = BleUtils.string2Bytes(temp.answerText3);
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(answerText3.length, 4, false));
                                countData = BleUtils.byteMerger(countData, answerText3);

                                byte[] answerText4 = BleUtils.string2Bytes(temp.answerText4);
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(answerText4.length, 4, false));
                                countData = BleUtils.byteMerger(countData, answerText4);


                                //一整条课程拼接
                                countHeadData = BleUtils.byteMerger(countHeadData, BleUtils.int2Bytes(countData.length, 4, false));


                                //拼接所有课程内容
                                if (mdAllTopicByte == null) {
                                    mdAllTopicByte = countData;
                                } else {
                                    mdAllTopicByte = BleUtils.byteMerger(mdAllTopicByte, countData);
                                }

                            } else if (topicTypeBean instanceof FlashCardThemeBean.TopicType4) {
                                // Type 4: a 1-byte answer number, then the question image with its
                                // 4-byte length; no answer texts.
                                FlashCardThemeBean.TopicType4 temp = (FlashCardThemeBean.TopicType4) topicTypeBean;

                                //内容
                                byte[] questionImgBytes = null;
                                if (BerryParsing.getPlatformType() == 4 || BerryParsing.getPlatformType() == 0) {
                                    questionImgBytes = HandleAlbumByBerryUtils.toRgb565(temp.questionImg);
                                } else if (BerryParsing.getPlatformType() == 8) {
                                    questionImgBytes = HandleAlbumByBerryUtils.toRgb565A8(temp.questionImg);
                                }else if (BerryParsing.getPlatformType() == 7) {
                                    questionImgBytes = ParTool.bitmapToPar(temp.questionImg, true,false, false);
                                } else {
                                    BleLogger.e(TAG, "getFlashCardBytes PlatformType Not Supported");
                                    return null;
                                }
                                countData = BleUtils.int2Bytes(temp.answerNumber, 1, false);
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(questionImgBytes.length, 4, false));
                                countData = BleUtils.byteMerger(countData, questionImgBytes);

                                //一整条课程拼接
                                countHeadData = BleUtils.byteMerger(countHeadData, BleUtils.int2Bytes(countData.length, 4, false));


                                //拼接所有课程内容
                                if (mdAllTopicByte == null) {
                                    mdAllTopicByte = countData;
                                } else {
                                    mdAllTopicByte = BleUtils.byteMerger(mdAllTopicByte, countData);
                                }

                            } else if (topicTypeBean instanceof FlashCardThemeBean.TopicType5) {
                                // Type 5: question text, a 1-byte answer number and four answer
                                // texts; no image.
                                FlashCardThemeBean.TopicType5 temp = (FlashCardThemeBean.TopicType5) topicTypeBean;

                                //内容
                                byte[] questionText = BleUtils.string2Bytes(temp.questionText);
                                countData = BleUtils.int2Bytes(questionText.length, 4, false);
                                countData = BleUtils.byteMerger(countData, questionText);
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(temp.answerNumber, 1, false));

                                //答案文字
                                byte[] answerText1 = BleUtils.string2Bytes(temp.answerText1);
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(answerText1.length, 4, false));
                                countData = BleUtils.byteMerger(countData, answerText1);

                                byte[] answerText2 = BleUtils.string2Bytes(temp.answerText2);
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(answerText2.length, 4, false));
                                countData = BleUtils.byteMerger(countData, answerText2);

                                byte[] answerText3 = BleUtils.string2Bytes(temp.answerText3);
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(answerText3.length, 4, false));
                                countData = BleUtils.byteMerger(countData, answerText3);

                                byte[] answerText4 = BleUtils.string2Bytes(temp.answerText4);
                                countData = BleUtils.byteMerger(countData, BleUtils.int2Bytes(answerText4.length, 4, false));
                                countData = BleUtils.byteMerger(countData, answerText4);


                                //一整条课程拼接
                                countHeadData = BleUtils.byteMerger(countHeadData, BleUtils.int2Bytes(countData.length, 4, false));


                                //拼接所有课程内容
                                if (mdAllTopicByte == null) {
                                    mdAllTopicByte = countData;
                                } else {
                                    mdAllTopicByte = BleUtils.byteMerger(mdAllTopicByte, countData);
                                }
                            }
                        }

                        //整条课程的提交
                        //课程内容长度 + 课程内容
                        topic = BleUtils.byteMerger(topic, BleUtils.int2Bytes(mdAllTopicByte.length, 4, false));
                        // The body ends with the 4-byte total lesson length and the lessons,
                        // matching the offset stored earlier. The header entry then gains the body
                        // length in front, giving 4-byte body length, 4-byte offset and one 4-byte
                        // length per lesson; with 3 lessons that is 4 + 4 + 12 = 20 bytes.
                        topic = BleUtils.byteMerger(topic, mdAllTopicByte);

                        //头部前加上主题数据总长度
                        countHeadData = BleUtils.byteMerger(BleUtils.int2Bytes(topic.length, 4, false), countHeadData);
                    }

                    //所有主题头部拼接
                    if (allHeadByte != null) {
                        countHeadData = BleUtils.byteMerger(allHeadByte, countHeadData);
                    }
                    // Theme headers are appended in theme order, and bodies below in the same
                    // order, so the n-th header describes the n-th body.
                    allHeadByte = countHeadData;

                    //所有主题数据拼接
                    if (allByte != null) {
                        topic = BleUtils.byteMerger(allByte, topic);
                    }
                    allByte = topic;
                }

                //头部不足480字节补0，后接所有主题数据
                if (allHeadByte.length < 480) {
                    // Header padding: e.g. two themes with 20-byte entries total 40 bytes and get
                    // 440 zero bytes; an area already 480 bytes or longer is neither padded nor
                    // cut.
                    allHeadByte = BleUtils.byteMerger(allHeadByte, new byte[480 - allHeadByte.length]);
                }
                allByte = BleUtils.byteMerger(allHeadByte, allByte);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BleLogger.e(TAG, "getFlashCardBytes e:" + e);
            allByte = null;
        }

        writeBytesToBin("testFlashCard", allByte);

        return allByte;
    }

    /**
     * Packs TV icons for platform types 9, 10 and 11 only, returning null for others. Each
     * non-null icon becomes a 1-byte index, a 2-byte name length and name, and a 4-byte image
     * length and image, with length 0 and no bytes when the encoder returns null. Null entries are
     * skipped and not counted.
     */
    public byte[] getTvIconsData(List<TvIconBean> iconList) {
        byte[] allByte = null;
        int realNum = 0;
        if (BerryParsing.getPlatformType() == 9||
        BerryParsing.getPlatformType() == 10||
        BerryParsing.getPlatformType() == 11){
            for (int i = 0; i < iconList.size(); i++) {
                TvIconBean iconBean = iconList.get(i);
                if (iconBean != null) {
                    //序号
                    byte[] allStringByte = BleUtils.int2Bytes(iconBean.getIndex(), 1, false);
                    //名字长度
                    byte[] nameBytes = BleUtils.string2Bytes(iconBean.getName());
                    allStringByte = BleUtils.byteMerger(allStringByte, BleUtils.int2Bytes(nameBytes.length, 2, false));

                    //name
                    allStringByte = BleUtils.byteMerger(allStringByte, nameBytes);

                    //图片数据
                    byte[] bitmapData = null;
                    // Type 9 uses getBesBitmapData in the format picked by is24bitColorWatchFace;
                    // 10 uses the palette encoding and 11 the same after LZ4.
                    if (BerryParsing.getPlatformType() == 9) {
                        if (BerryParsing.is24bitColorWatchFace()){
                            bitmapData = getBesBitmapData(iconBean.getIcon(), false);
                        }else {
                            bitmapData = getBesBitmapData(iconBean.getIcon(), true);
                        }
                    }else if (BerryParsing.getPlatformType() == 10) {
                        bitmapData = getI8BitmapData(iconBean.getIcon());
                    }else if (BerryParsing.getPlatformType() == 11) {
                        bitmapData = getI8LZ4BitmapData(iconBean.getIcon());
                    }

                    //图片数据长度
                    if (bitmapData != null) {
                        allStringByte = BleUtils.byteMerger(allStringByte, BleUtils.int2Bytes(bitmapData.length, 4, false));
                        //图片数据
                        allStringByte = BleUtils.byteMerger(allStringByte, bitmapData);
                    } else {
                        allStringByte = BleUtils.byteMerger(allStringByte, BleUtils.int2Bytes(0, 4, false));
                    }

                    realNum++;

                    //总长度
                    if (allByte == null) {
                        allByte = allStringByte;
                    } else {
                        allByte = BleUtils.byteMerger(allByte, allStringByte);
                    }
                }
            }
        }else {
            BleLogger.e(TAG, "getTvIconsData PlatformType Not Supported");
            return null;
        }

        //需要填的数量+ 字节长度
        int contentLength = 0;
        if (allByte != null) {
            contentLength = allByte.length;
        }
        //num(1B+length(4B+content)
        byte[] tempNum = BleUtils.int2Bytes(realNum, 1, false);
        //捆绑的数据长度前面多了5个字节
        int wholeLength = contentLength + 5;
        // The header is the 1-byte count and a 4-byte length of the whole result, e.g. 2 icons
        // with 500 content bytes give count 2 and length 505.
        byte[] headByte = BleUtils.byteMerger(tempNum, BleUtils.int2Bytes(wholeLength, 4, false));
        allByte = BleUtils.byteMerger(headByte, allByte);

        return allByte;
    }

    /**
     * Packs at most maxNumber contacts, each as a 2-byte name length and name, a 1-byte number
     * length and number, a 4-byte image length, a 1-byte MD5 length and the MD5 text of the image,
     * then the image. Narrowing with subList changes only the local reference, not the caller's
     * list. Platform 8 uses a round RGB565A8 encoding; 9, 10 and 11 share the icon encoders; other
     * types return null. An empty list returns null.
     */
    public byte[] getFavoriteContactsData(int maxNumber, List<AddFavoriteContactBean> contacts) {
        byte[] testData = null;
        //超过预定上限，只取预定的上限
        if (contacts.size() > maxNumber) {
            contacts = contacts.subList(0, maxNumber);
        }

        byte[] allStringByte = null;
        for (int i = 0; i < contacts.size(); i++) {
            AddFavoriteContactBean favoriteContactBean = contacts.get(i);
            //名字长度
            byte[] nameBytes = BleUtils.string2Bytes(favoriteContactBean.getName());
            if (allStringByte == null) {
                allStringByte = BleUtils.int2Bytes(nameBytes.length, 2, false);
            } else {
                //长度++
                allStringByte = BleUtils.byteMerger(allStringByte, BleUtils.int2Bytes(nameBytes.length, 2, false));
            }
            //name
            allStringByte = BleUtils.byteMerger(allStringByte, nameBytes);

            //电话号码长度
            byte[] numBytes = BleUtils.string2Bytes(favoriteContactBean.getPhoneNumber());
            allStringByte = BleUtils.byteMerger(allStringByte, BleUtils.int2Bytes(numBytes.length, 1, false));
            //number
            allStringByte = BleUtils.byteMerger(allStringByte, numBytes);

            //图片数据
            byte[] bitmapData = null;
            // Platform 8 checks for a missing avatar itself; the encoders for 9, 10 and 11 return
            // null for a null bitmap.
            if (BerryParsing.getPlatformType() == 8) {
                bitmapData = favoriteContactBean.getAvatarImg() == null ? null : HandleAlbumByBerryUtils.toRoundRgb565A8(favoriteContactBean.getAvatarImg());
            } else if (BerryParsing.getPlatformType() == 9) {
                if (BerryParsing.is24bitColorWatchFace()){
                    bitmapData = getBesBitmapData(favoriteContactBean.getAvatarImg(), false);
                }else {
                    bitmapData = getBesBitmapData(favoriteContactBean.getAvatarImg(), true);
                }
            }else if (BerryParsing.getPlatformType() == 10) {
                bitmapData = getI8BitmapData(favoriteContactBean.getAvatarImg());
            }else if (BerryParsing.getPlatformType() == 11) {
                bitmapData = getI8LZ4BitmapData(favoriteContactBean.getAvatarImg());
            } else {
                BleLogger.e(TAG, "getFavoriteContactsData PlatformType Not Supported");
                return null;
            }
            // A contact without an avatar is sent with an empty image.
            if (bitmapData == null) {
                bitmapData = new byte[0];
            }

            //图片数据长度
            allStringByte = BleUtils.byteMerger(allStringByte, BleUtils.int2Bytes(bitmapData.length, 4, false));

            //MD5长度
            byte[] md5Bytes = BleUtils.string2Bytes(MD5Utils.getMD5String(bitmapData));
            // With an empty image the MD5 is taken over zero bytes, so every contact without an
            // avatar carries the same hash.
            allStringByte = BleUtils.byteMerger(allStringByte, BleUtils.int2Bytes(md5Bytes.length, 1, false));
            //md5数据
            allStringByte = BleUtils.byteMerger(allStringByte, md5Bytes);

            //图片数据
            allStringByte = BleUtils.byteMerger(allStringByte, bitmapData);

            //num(1B)+length(4B,含前面5个字节)+content
            testData = BleUtils.byteMerger(BleUtils.int2Bytes(contacts.size(), 1, false), BleUtils.int2Bytes(allStringByte.length + 5, 4, false));
            // Rebuilt on every pass from the running content, so only the last pass's value is
            // returned; it covers all contacts, with the count after capping and a length that
            // includes the 5 header bytes.
            testData = BleUtils.byteMerger(testData, allStringByte);
        }

        writeBytesToBin("FavoriteContactsData", testData);

        return testData;
    }

    /**
     * Packs an offline map: 1-byte file count, 4-byte length of the whole header, 2-byte map-name
     * length and name, then per file a 2-byte name length, name and 4-byte size, followed by all
     * file contents in the same order. A null bean or file list, an empty map name, or any file
     * with an empty name or no bytes returns null.
     */
    public byte[] getOfflineMapData(OfflineMapResBean bean) {
        byte[] allByte = null;
        if (bean == null || bean.getMapFiles() == null)
            return null;

        if (TextUtils.isEmpty(bean.getMapName()))
            return null;

        //文件名长度(2B)+文件名+文件长度(4B)
        byte[] fileNameLengthByte = null;
        for (int m = 0; m < bean.getMapFiles().size(); m++) {
            OfflineMapResBean.MapFile mapFile = bean.getMapFiles().get(m);
            if (TextUtils.isEmpty(mapFile.getFileName()) || mapFile.getFileBytes() == null || mapFile.getFileBytes().length == 0)
                return null;


            byte[] fileNBytes = BleUtils.string2Bytes(mapFile.getFileName());
            if (fileNameLengthByte == null) {
                fileNameLengthByte = BleUtils.int2Bytes(fileNBytes.length, 2, false);
            } else {
                fileNameLengthByte = BleUtils.byteMerger(fileNameLengthByte, BleUtils.int2Bytes(fileNBytes.length, 2, false));
            }
            fileNameLengthByte = BleUtils.byteMerger(fileNameLengthByte, fileNBytes);
            fileNameLengthByte = BleUtils.byteMerger(fileNameLengthByte, BleUtils.int2Bytes(mapFile.getFileBytes().length, 4, false));
        }

        //地图名长度(2B)+地图名+文件信息
        byte[] mapNameBytes = BleUtils.string2Bytes(bean.getMapName());
        byte[] mapNameLengthByte = BleUtils.byteMerger(mapNameBytes, fileNameLengthByte);
        mapNameLengthByte = BleUtils.byteMerger(BleUtils.int2Bytes(mapNameBytes.length, 2, false), mapNameLengthByte);
        // The +5 adds the count byte and this 4-byte field, so the value is the full header
        // length; e.g. a 3-byte map name and one file with a 5-byte name give 2 + 3 + (2 + 5 + 4)
        // = 16, stored as 21.
        mapNameLengthByte = BleUtils.byteMerger(BleUtils.int2Bytes(mapNameLengthByte.length + 5, 4, false), mapNameLengthByte);

        byte[] numByte = BleUtils.byteMerger(BleUtils.int2Bytes(bean.getMapFiles().size(), 1, false), mapNameLengthByte);

        byte[] fileByte = null;
        // Second pass appends the raw file contents in the order their sizes were listed.
        for (int o = 0; o < bean.getMapFiles().size(); o++) {
            OfflineMapResBean.MapFile mapFile = bean.getMapFiles().get(o);
            if (TextUtils.isEmpty(mapFile.getFileName()) || mapFile.getFileBytes() == null || mapFile.getFileBytes().length == 0)
                return null;

            if (fileByte == null) {
                fileByte = mapFile.getFileBytes();
            } else {
                fileByte = BleUtils.byteMerger(fileByte, mapFile.getFileBytes());
            }
        }

        if (fileByte == null) {
            return null;
        }

        allByte = BleUtils.byteMerger(numByte, fileByte);

        writeBytesToBin("offlineMapData", allByte);
        return allByte;
    }

    /**
     * Type name of the last transfer started; initLargeFileParams does not clear it, so it still
     * holds the old name after a transfer ends.
     */
    public String getLargeFileSendingType() {
        return largeFileSendingType;
    }

    /**
     * Checks that the range from startIndex up to endIndex lies inside sendLargeFileData; on
     * failure it posts onTimeout to the main thread and resets the transfer state, and the caller
     * returns, ending the sender thread.
     */
    private boolean verifyLargeFileIndex(int startIndex, int endIndex) {
        if (startIndex >= 0 && endIndex >= 0 && startIndex < sendLargeFileData.length && endIndex <= sendLargeFileData.length) {
            return true;
        } else {
            BleLogger.e(TAG, "sendLargeFile cancel! Data subscript exception: startIndex = " + startIndex + ",endIndex = " + endIndex + ", data = " + sendLargeFileData.length);
            if (CallBackUtils.uploadBigDataListener != null) {
                switchMainHandler.post(() -> CallBackUtils.uploadBigDataListener.onTimeout("sendLargeFile cancel! Data subscript exception: startIndex = " + startIndex + ",endIndex = " + endIndex));
            }
            initLargeFileParams();
            return false;
        }
    }


    /**
     * 初始化大文件分包数据
     *
     * @param typeName 文件类型
     * @param data     文件
     * @param Offset   分包长度
     * @param head     数据起始下标，为0时发送整个文件
     * @param Boffset  计算分包时额外计入的长度
     */
    public void initLargeFileData(String typeName, byte[] data, int Offset, int head, int Boffset) {
        // 组装 分包 数据
        try {
            sendLargeFileData = null;
            // A 12-byte header precedes the data: the file length in 4 bytes, the numeric type in
            // 4 bytes and 4 zero bytes. The length is of the whole file even when head skips a
            // prefix on resume.
            byte[] headByte = BleUtils.byteMerger(BleUtils.int2Bytes(data.length, 4, false), BleUtils.int2Bytes(getLargeFileIntTypeByStrType(typeName), 4, false));
            headByte = BleUtils.byteMerger(headByte, new byte[]{0, 0, 0, 0});
            curPiece = 1;
            if (head == 0) {
                sendLargeFileData = BleUtils.byteMerger(headByte, data);
            } else {
                // On resume only the bytes from head onward follow the header.
                byte[] temp = Arrays.copyOfRange(data, head, data.length);
                sendLargeFileData = BleUtils.byteMerger(headByte, temp);
            }
            // The piece count treats the buffer as Boffset bytes longer, matching the first piece
            // that carries that many fewer data bytes; e.g. a 10000-byte buffer with slice 4096
            // and Boffset 9: 10009 % 4096 = 1817, so allPiece = 2 + 1 = 3, sent as 4087, 4096 and
            // 1817 bytes.
            int remain = (sendLargeFileData.length + Boffset) % Offset;
            tailLength = remain;
            int more = remain <= 0 ? 0 : 1;
            //总包数
            allPiece = (sendLargeFileData.length + Boffset) / Offset + more;
            BleLogger.d(TAG, "initLargeFileData :curPiece = " + curPiece + ", allPiece = " + allPiece + ", tailLength = " + tailLength);
        } catch (Exception e) {
            // On failure, including null data or a zero slice length, the buffer is cleared, so
            // sendLargeFile stops with its empty-buffer onTimeout.
            BleLogger.e(TAG, "initLargeFileData Exception:" + e);
            e.printStackTrace();
            sendLargeFileData = null;
            curPiece = 0;
            allPiece = 0;
        }
    }

    /**
     * Maps a type name to the numeric type written in the header and in CmdDataBean; unknown names
     * give 0, and a null name throws from the string switch.
     */
    public int getLargeFileIntTypeByStrType(String strType) {
        int type = 0;
        switch (strType) {
            case "ota":
                type = 4;
                break;
            case "lto":
                type = 6;
                break;
            case "tvIcons":
                type = 29;
                break;
            case "watch":
                type = 5;
                break;
            case "albumBackground":
                type = 14;
                break;
            case "parentInfo":
                type = 17;
                break;
            case "flashCard":
                type = 18;
                break;
            case "map":
                type = 19;
                break;
            case "FavoriteContacts":
                type = 22;
                break;
            case "albumBackgrounds":
                type = 23;
                break;
        }
        return type;
    }

    /**
     * Resets the flags and counters of one transfer and empties the pending-serial list, creating
     * it on first use. It leaves the buffer, piece counters, slice length, mode and offset as they
     * are. Clearing isLargeFileSending stops the sender loop at its next check; clearing
     * isQueryFirmwarePrepare means the next transfer must be armed again.
     */
    public void initLargeFileParams() {
        isLargeFileSending = false;
        isQueryFirmwarePrepare = false;
        isLargeFileSendComplete = false;
        isAllowQueueCutting = false;
        isWaitPackFulfill = false;
        modeOneFirstPackNum = 3;
        sendLargeDataLengthCache = 0;
        sendLargeTime = 0;
        sendTimeConsuming = 0;
        if (sendLargeIndexCache == null) {
            sendLargeIndexCache = new CopyOnWriteArrayList<>();
        } else {
            sendLargeIndexCache.clear();

        }
    }

    /**
     * Matches an acknowledgement serial against sendLargeIndexCache. A match refreshes the stall
     * timer, lets the sender continue and drops pending serials up to and including the matched
     * one; when nothing is pending and the last piece is out, it reports final progress and
     * success and resets. Completion is checked only when the sender was not waiting, so an
     * acknowledgement that merely unblocks a wait does not finish the transfer.
     */
    public void processingLargeFileIndex(CmdAskBean cmdAskBean) {
        if (sendLargeIndexCache != null) {
            if (sendLargeIndexCache.contains(cmdAskBean.getSerialNo())) {
                sendLargeTime = System.currentTimeMillis();
                int lastIndex = sendLargeIndexCache.lastIndexOf(cmdAskBean.getSerialNo());
                if (lastIndex != -1) {
                    // The sender was waiting and this match unblocks it; modes 1 and 2 also drop
                    // the acknowledged serials, while mode 0 keeps them for the next match.
                    if (!isWaitPackFulfill) {
                        isWaitPackFulfill = true;
                        if (LARGE_SEND_MODE == 1 || LARGE_SEND_MODE == 2) {
                            for (int i = 0; i <= lastIndex; i++) {
                                if (!sendLargeIndexCache.isEmpty()) {
                                    sendLargeIndexCache.remove(0);
                                }
                            }
                        }
                    } else {
                        isWaitPackFulfill = true;
                        for (int i = 0; i <= lastIndex; i++) {
                            if (!sendLargeIndexCache.isEmpty()) {
                                sendLargeIndexCache.remove(0);
                            }
                        }
                        // Finished only when no serial is still pending and the last piece has
                        // been sent, since curPiece stops at allPiece.
                        boolean isClear = sendLargeIndexCache.isEmpty() && curPiece == allPiece;
                        if (isClear) {
                            if (CallBackUtils.uploadBigDataListener != null) {
                                CallBackUtils.uploadBigDataListener.onProgress(curPiece, allPiece);
                                switchMainHandler.post(() -> CallBackUtils.uploadBigDataListener.onSuccess());
                            }
                            // Turns the stored start time into elapsed milliseconds; e.g. 1048576
                            // bytes over 10000 ms is logged as 1024 / 10 = 102.40 KB/S.
                            sendTimeConsuming = System.currentTimeMillis() - sendTimeConsuming;
                            BleLogger.d(TAG, "sendLargeFile onSuccess! sendTimeConsuming = " + sendTimeConsuming + " ms , " + "speed = " + new BigDecimal(Double.toString((double) sendLargeFileData.length / 1024 / ((double) sendTimeConsuming / 1000))).setScale(2, BigDecimal.ROUND_HALF_UP) + " KB/S");
                            if (sppDataListener != null) {
                                sppDataListener.onString("sendLargeFile onSuccess! sendTimeConsuming = " + sendTimeConsuming + " ms , " + "speed = " + new BigDecimal(Double.toString((double) sendLargeFileData.length / 1024 / ((double) sendTimeConsuming / 1000))).setScale(2, BigDecimal.ROUND_HALF_UP) + " KB/S");
                            }
                            //初始化参数
                            initLargeFileParams();
                            return;
                        }
                    }
                }
            } else {
                // An unknown serial is taken as covering earlier ones: after a short pause the
                // method retries with the serial one lower, wrapping from below 0 to 255, until it
                // reaches a pending entry. E.g. pending 10 and 11 with an acknowledgement for 12
                // retries with 11 and, outside a wait, drops both.
                if (!sendLargeIndexCache.isEmpty()) {
                    try {
                        Thread.sleep(BleCommonAttributes.CMD_THREAD_SLEEP_TIME);
                        cmdAskBean.setSerialNo(cmdAskBean.getSerialNo() - 1);
                        if (cmdAskBean.getSerialNo() < 0) {
                            cmdAskBean.setSerialNo(255);
                        }
                        processingLargeFileIndex(cmdAskBean);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Steps through multiples of the base and returns the first one greater than maxLength, or the
     * last multiple tried if the loop ends first, which gives 0 when maxLength is 0 or 1. E.g.
     * base 990 and maxLength 4096: 3960 is not greater, 4950 is, so 4950 is returned.
     */
    private int findPayloadCommonMultiple(int payloadBaseMultiple, int maxLength) {
        int result = 0;
        for (int i = 0; i < maxLength; i++) {
            result = payloadBaseMultiple * i;
            if (result > maxLength) {
                break;
            }
        }
        return result;
    }

    private String largeFileSendingType;

    /**
     * Starts one transfer on a pool thread and returns at once. It refuses, through onTimeout on
     * the main thread, when a transfer is running, when internalSetLargeSendIndex has not armed
     * it, or when the buffer cannot be built. The thread sends the first piece wrapped in a
     * CmdDataBean, then raw slices, then the tail, reserving serial numbers as bytes accumulate,
     * and fails after UNANSWERED_TIMEOUT without progress. Completion is reported by
     * processingLargeFileIndex, not by this loop.
     */
    public void sendLargeFile(BerryBluetoothService bluetoothService, BerryRingService ringService, String type, byte[] data) {
        if (isLargeFileSending) {
            BleLogger.e(TAG, "sendLargeFile cancel! isLargeFileSending ...");
            if (CallBackUtils.uploadBigDataListener != null) {
                switchMainHandler.post(() -> CallBackUtils.uploadBigDataListener.onTimeout("sendLargeFile cancel! isLargeFileSending ..."));
            }
            return;
        }
        if (!isQueryFirmwarePrepare) {
            BleLogger.e(TAG, "sendLargeFile cancel! isQueryFirmwarePrepare false , Please call 'ControlBleTools.getInstance().getDeviceLargeFileState(boolean isForce, byte[] fileBytes, String fileType, String deviceType, String firmwareVersion, DeviceLargeFileStatusListener listener)'");
            if (CallBackUtils.uploadBigDataListener != null) {
                switchMainHandler.post(() -> CallBackUtils.uploadBigDataListener.onTimeout("sendLargeFile cancel! isQueryFirmwarePrepare false , Please call 'ControlBleTools.getInstance().getDeviceLargeFileState(boolean isForce, byte[] fileBytes, String fileType, String deviceType, String firmwareVersion, DeviceLargeFileStatusListener listener)'"));
            }
            return;
        }

        // Builds the buffer from the offset set by internalSetLargeSendIndex; the piece counts
        // computed here drive the loop.
        initLargeFileData(type, data, LARGE_FILE_SLICE_LENGTH, LARGE_SEND_INDEX, 9);
        if (sendLargeFileData == null || sendLargeFileData.length == 0) {
            BleLogger.e(TAG, "sendLargeFile cancel! SendLargeFileData == null");
            if (CallBackUtils.uploadBigDataListener != null) {
                switchMainHandler.post(() -> CallBackUtils.uploadBigDataListener.onTimeout("sendLargeFile cancel! SendLargeFileData == null"));
            }
            return;
        }
        // Reset only after the checks pass; this also clears the armed flag, so the next transfer
        // needs internalSetLargeSendIndex again.
        initLargeFileParams();

        isLargeFileSending = true;
        largeFileSendingType = type;
        sendTimeConsuming = System.currentTimeMillis();

        ThreadPoolService.getInstance().post(() -> {
            try {
                CmdDataBean cmdDataBean;
                byte[] serviceSendData = null;
                if (CallBackUtils.uploadBigDataListener != null) {
                    switchMainHandler.post(() -> CallBackUtils.uploadBigDataListener.onProgress(0, allPiece));
                }
                BleLogger.d(TAG, "sendLargeFile  : slice length = " + LARGE_FILE_SLICE_LENGTH + ", start index = " + LARGE_SEND_INDEX);
                boolean isFirstPackFulfill = true;
                // Limits derived from the slice length: with 4096, at most 1048576 / 4096 = 256
                // serials may be pending, and commands may cut in once at most round(24576 / 4096)
                // = 6 remain.
                long maxQueueUpNum = UNANSWERED_DATA_TRANSMISSION_LIMIT / LARGE_FILE_SLICE_LENGTH;
                int limitNum = Math.round(ALLOW_CMD_QUEUECUTTING_OF_RESPONSES_REMAINING / (float) LARGE_FILE_SLICE_LENGTH);
                // The loop ends when isLargeFileSending is cleared, which initLargeFileParams does
                // after success or failure; curPiece never passes allPiece, so after the tail the
                // loop keeps polling in the waiting branch.
                while (isLargeFileSending && curPiece <= allPiece) {
                    // Queue cutting applies only on the Berry protocol, in mode 0 after the three
                    // acknowledged start pieces, and always in modes 1 and 2. While it applies no
                    // piece is sent: the loop waits until few serials are pending, then raises
                    // isAllowQueueCutting and keeps spinning until the request flag drops.
                    if (isCmdRequestQueueUpLarge && TextUtils.equals(deviceProtocol, "Berry") && (LARGE_SEND_MODE == 0 && modeOneFirstPackNum == 0 || LARGE_SEND_MODE == 1 || LARGE_SEND_MODE == 2)) {
                        //this is command cutting queue, pause sending the large file
                        if (!isAllowQueueCutting) {
                            if (sendLargeIndexCache.size() <= limitNum) {
                                //待响应的包足够少时，等待后允许命令插队
                                Thread.sleep(BleCommonAttributes.BERRY_QUEUEUP_WAIT_TIME);
                                isAllowQueueCutting = true;
                                continue;
                            } else {
                                Thread.sleep(BleCommonAttributes.CMD_THREAD_SLEEP_TIME);
                                continue;
                            }
                        }
                        continue;
                    } else {
                        // Sending resumes, so commands may no longer bypass the transfer.
                        isAllowQueueCutting = false;
                    }
                    // Send only while pieces remain and pending serials are within the limit;
                    // otherwise fall to the stall check at the bottom.
                    if (!isLargeFileSendComplete && sendLargeIndexCache.size() <= maxQueueUpNum) {
                        // First piece of a multi-piece file: at most slice - 9 data bytes go
                        // inside a CmdDataBean with the type, and the offset moves to its end. A
                        // file that fits one piece skips this branch and is wrapped in the tail
                        // branch instead.
                        if (isFirstPackFulfill && curPiece != allPiece) {
                            sendLargeTime = System.currentTimeMillis();
                            cmdDataBean = new CmdDataBean();
                            cmdDataBean.setHead(1514694246);
                            cmdDataBean.setEvent(2);
                            cmdDataBean.setType(getLargeFileIntTypeByStrType(type));
                            int temp = LARGE_FILE_SLICE_LENGTH - 9;
                            if (temp > sendLargeFileData.length) {
                                temp = sendLargeFileData.length;
                            }
                            if (!verifyLargeFileIndex(0, temp)) return;
                            cmdDataBean.setData(Arrays.copyOfRange(sendLargeFileData, 0, temp));
                            LARGE_SEND_INDEX = temp;

                            //调试输出
                            writeBytesToBin(type, Arrays.copyOfRange(cmdDataBean.getCmdBytes(), 21, cmdDataBean.getCmdBytes().length));
                            BleLogger.d(TAG, "sendLargeFile  startIndex = " + 0 + ", endIndex = " + temp);
                            // One serial is reserved per full INDEX_SUBCONTRACTING_ACCUMULATION
                            // bytes of the command, the first becoming the command's serial
                            // number, and the remainder carries into the next piece; e.g. a
                            // 4200-byte command with a 4096 step reserves one serial and carries
                            // 104 bytes. A shorter command reserves none and sets no serial. The
                            // Bluetooth service's counter takes precedence when both services are
                            // given.
                            sendLargeDataLengthCache = cmdDataBean.getCmdBytes().length;
                            if (bluetoothService != null) {
                                for (int i = 0; i < sendLargeDataLengthCache / INDEX_SUBCONTRACTING_ACCUMULATION; i++) {
                                    BerryBluetoothService.internalMethodLargeFileSetCmdIndex(BerryBluetoothService.internalMethodLargeFileGetCmdIndex() + 1);
                                    sendLargeIndexCache.add(BerryBluetoothService.internalMethodLargeFileGetCmdIndex());
                                    if (i == 0) {
                                        cmdDataBean.setSerialNo(BerryBluetoothService.internalMethodLargeFileGetCmdIndex());
                                    }
                                }
                            } else if (ringService != null) {
                                for (int i = 0; i < sendLargeDataLengthCache / INDEX_SUBCONTRACTING_ACCUMULATION; i++) {
                                    BerryRingService.internalMethodLargeFileSetCmdIndex(BerryRingService.internalMethodLargeFileGetCmdIndex() + 1);
                                    sendLargeIndexCache.add(BerryRingService.internalMethodLargeFileGetCmdIndex());
                                    if (i == 0) {
                                        cmdDataBean.setSerialNo(BerryRingService.internalMethodLargeFileGetCmdIndex());
                                    }
                                }
                            }
                            sendLargeDataLengthCache %= INDEX_SUBCONTRACTING_ACCUMULATION;

                            if (bluetoothService != null) {
                                bluetoothService.writeData(cmdDataBean.getCmdBytes());
                            }
                            if (ringService != null) {
                                ringService.writeData(false, cmdDataBean.getCmdBytes());
                            }

                            // Progress for sent pieces is called on this pool thread, unlike the
                            // posted start and failure reports.
                            if (curPiece != allPiece) {
                                BleLogger.d(TAG, "sendLargeFile onProgress : CurPiece = " + curPiece + ", AllPiece = " + allPiece);
                                if (CallBackUtils.uploadBigDataListener != null)
                                    CallBackUtils.uploadBigDataListener.onProgress(curPiece, allPiece);
                                //传输状态时 ,当前包数
                                curPiece++;
                            }
                            // Mode 1 continues without waiting for an acknowledgement of the first
                            // piece; modes 0 and 2 leave isWaitPackFulfill false and wait in the
                            // next branch.
                            isFirstPackFulfill = false;
                            if (LARGE_SEND_MODE == 1) {
                                isWaitPackFulfill = true;
                            }
                        } else if (!isFirstPackFulfill && !isWaitPackFulfill) {
                            // Waiting for an acknowledgement: processingLargeFileIndex sets
                            // isWaitPackFulfill, and 20 s without one fails the transfer.
                            Thread.sleep(BleCommonAttributes.CMD_THREAD_SLEEP_TIME);
                            long elapsedRealtime = System.currentTimeMillis() - sendLargeTime;
                            boolean b = Math.abs(elapsedRealtime) >= UNANSWERED_TIMEOUT;
                            if (b) {
                                BleLogger.e(TAG, "sendLargeFile Failed! isFirstPackFulfill : " + isWaitPackFulfill + " , sendLargeTime > " + UNANSWERED_TIMEOUT + "ms");
                                if (CallBackUtils.uploadBigDataListener != null) {
                                    switchMainHandler.post(() -> CallBackUtils.uploadBigDataListener.onTimeout("sendLargeFile Failed! sendLargeTime > " + UNANSWERED_TIMEOUT + "ms"));
                                }
                                initLargeFileParams();
                                return;
                            }
                        } else if (curPiece != allPiece) {
                            // Middle pieces go out as raw slices of the full slice length,
                            // reserving serials as the accumulated bytes cross each step.
                            int temp = LARGE_SEND_INDEX + LARGE_FILE_SLICE_LENGTH;
                            if (!verifyLargeFileIndex(LARGE_SEND_INDEX, temp)) return;
                            serviceSendData = Arrays.copyOfRange(sendLargeFileData, LARGE_SEND_INDEX, temp);
                            LARGE_SEND_INDEX = temp;

                            sendLargeDataLengthCache += serviceSendData.length;
                            if (bluetoothService != null) {
                                for (int i = 0; i < sendLargeDataLengthCache / INDEX_SUBCONTRACTING_ACCUMULATION; i++) {
                                    BerryBluetoothService.internalMethodLargeFileSetCmdIndex(BerryBluetoothService.internalMethodLargeFileGetCmdIndex() + 1);
                                    sendLargeIndexCache.add(BerryBluetoothService.internalMethodLargeFileGetCmdIndex());
                                }
                            } else if (ringService != null) {
                                for (int i = 0; i < sendLargeDataLengthCache / INDEX_SUBCONTRACTING_ACCUMULATION; i++) {
                                    BerryRingService.internalMethodLargeFileSetCmdIndex(BerryRingService.internalMethodLargeFileGetCmdIndex() + 1);
                                    sendLargeIndexCache.add(BerryRingService.internalMethodLargeFileGetCmdIndex());
                                }
                            }
                            sendLargeDataLengthCache %= INDEX_SUBCONTRACTING_ACCUMULATION;

                            // Mode 0 waits for an acknowledgement after each of its first three
                            // middle pieces and then streams; modes 1 and 2 wait after every
                            // middle piece.
                            if (LARGE_SEND_MODE == 0) {
                                if (modeOneFirstPackNum > 0) {
                                    modeOneFirstPackNum--;
                                    isWaitPackFulfill = false;
                                }
                            } else if (LARGE_SEND_MODE == 1 || LARGE_SEND_MODE == 2) {
                                isWaitPackFulfill = false;
                            }

                            if (bluetoothService != null) {
                                bluetoothService.writeData(serviceSendData);
                            }
                            if (ringService != null) {
                                ringService.writeData(false, serviceSendData);
                            }

                            writeBytesToBin(type, serviceSendData);

                            sendLargeTime = System.currentTimeMillis();

                            if (curPiece != allPiece) {
                                BleLogger.d(TAG, "sendLargeFile onProgress : CurPiece = " + curPiece + ", AllPiece = " + allPiece);
                                if (CallBackUtils.uploadBigDataListener != null)
                                    CallBackUtils.uploadBigDataListener.onProgress(curPiece, allPiece);
                                //传输状态时 ,当前包数
                                curPiece++;

                            }

                        } else {
                            // Last piece, sent while curPiece equals allPiece: a full slice when
                            // tailLength is 0, otherwise tailLength bytes, both clamped to the
                            // buffer end. When it is also the first piece it starts at 0 and is
                            // wrapped in a CmdDataBean; e.g. a 300-byte buffer with slice 4096 has
                            // tailLength 309, clamped to 300.
                            if (tailLength == 0) {
                                int temp = (isFirstPackFulfill ? 0 : LARGE_SEND_INDEX) + LARGE_FILE_SLICE_LENGTH;
                                if (temp > sendLargeFileData.length) {
                                    temp = sendLargeFileData.length;
                                }
                                if (!verifyLargeFileIndex(isFirstPackFulfill ? 0 : LARGE_SEND_INDEX, temp))
                                    return;
                                serviceSendData = Arrays.copyOfRange(sendLargeFileData, isFirstPackFulfill ? 0 : LARGE_SEND_INDEX, temp);

                                sendLargeDataLengthCache += serviceSendData.length;
                                if (bluetoothService != null) {
                                    for (int i = 0; i < sendLargeDataLengthCache / INDEX_SUBCONTRACTING_ACCUMULATION; i++) {
                                        BerryBluetoothService.internalMethodLargeFileSetCmdIndex(BerryBluetoothService.internalMethodLargeFileGetCmdIndex() + 1);
                                        sendLargeIndexCache.add(BerryBluetoothService.internalMethodLargeFileGetCmdIndex());
                                    }
                                    // The tail also reserves a serial for any partial step left
                                    // over, so the final bytes have an acknowledgement to wait
                                    // for.
                                    if (sendLargeDataLengthCache % INDEX_SUBCONTRACTING_ACCUMULATION > 0) {
                                        BerryBluetoothService.internalMethodLargeFileSetCmdIndex(BerryBluetoothService.internalMethodLargeFileGetCmdIndex() + 1);
                                        sendLargeIndexCache.add(BerryBluetoothService.internalMethodLargeFileGetCmdIndex());
                                    }
                                } else if (ringService != null) {
                                    for (int i = 0; i < sendLargeDataLengthCache / INDEX_SUBCONTRACTING_ACCUMULATION; i++) {
                                        BerryRingService.internalMethodLargeFileSetCmdIndex(BerryRingService.internalMethodLargeFileGetCmdIndex() + 1);
                                        sendLargeIndexCache.add(BerryRingService.internalMethodLargeFileGetCmdIndex());
                                    }
                                    if (sendLargeDataLengthCache % INDEX_SUBCONTRACTING_ACCUMULATION > 0) {
                                        BerryRingService.internalMethodLargeFileSetCmdIndex(BerryRingService.internalMethodLargeFileGetCmdIndex() + 1);
                                        sendLargeIndexCache.add(BerryRingService.internalMethodLargeFileGetCmdIndex());
                                    }
                                }

                                if (isFirstPackFulfill) {
                                    cmdDataBean = new CmdDataBean();
                                    cmdDataBean.setHead(1514694246);
                                    cmdDataBean.setEvent(2);
                                    cmdDataBean.setType(getLargeFileIntTypeByStrType(type));
                                    cmdDataBean.setData(serviceSendData);
                                    serviceSendData = cmdDataBean.getCmdBytes();
                                }


                                sendLargeTime = System.currentTimeMillis();

                                if (bluetoothService != null) {
                                    bluetoothService.writeData(serviceSendData);
                                }
                                if (ringService != null) {
                                    ringService.writeData(false, serviceSendData);
                                }
                                writeBytesToBin(type, serviceSendData);


                                BleLogger.d(TAG, "sendLargeFile  startIndex = " + (isFirstPackFulfill ? 0 : LARGE_SEND_INDEX) + ", endIndex = " + temp);
                            } else {
                                int temp = (isFirstPackFulfill ? 0 : LARGE_SEND_INDEX) + tailLength;
                                if (temp > sendLargeFileData.length) {
                                    temp = sendLargeFileData.length;
                                }
                                if (!verifyLargeFileIndex(isFirstPackFulfill ? 0 : LARGE_SEND_INDEX, temp))
                                    return;
                                serviceSendData = Arrays.copyOfRange(sendLargeFileData, isFirstPackFulfill ? 0 : LARGE_SEND_INDEX, temp);

                                sendLargeDataLengthCache += serviceSendData.length;
                                if (bluetoothService != null) {
                                    for (int i = 0; i < sendLargeDataLengthCache / INDEX_SUBCONTRACTING_ACCUMULATION; i++) {
                                        BerryBluetoothService.internalMethodLargeFileSetCmdIndex(BerryBluetoothService.internalMethodLargeFileGetCmdIndex() + 1);
                                        sendLargeIndexCache.add(BerryBluetoothService.internalMethodLargeFileGetCmdIndex());
                                    }
                                    if (sendLargeDataLengthCache % INDEX_SUBCONTRACTING_ACCUMULATION > 0) {
                                        BerryBluetoothService.internalMethodLargeFileSetCmdIndex(BerryBluetoothService.internalMethodLargeFileGetCmdIndex() + 1);
                                        sendLargeIndexCache.add(BerryBluetoothService.internalMethodLargeFileGetCmdIndex());
                                    }
                                } else if (ringService != null) {
                                    for (int i = 0; i < sendLargeDataLengthCache / INDEX_SUBCONTRACTING_ACCUMULATION; i++) {
                                        BerryRingService.internalMethodLargeFileSetCmdIndex(BerryRingService.internalMethodLargeFileGetCmdIndex() + 1);
                                        sendLargeIndexCache.add(BerryRingService.internalMethodLargeFileGetCmdIndex());
                                    }
                                    if (sendLargeDataLengthCache % INDEX_SUBCONTRACTING_ACCUMULATION > 0) {
                                        BerryRingService.internalMethodLargeFileSetCmdIndex(BerryRingService.internalMethodLargeFileGetCmdIndex() + 1);
                                        sendLargeIndexCache.add(BerryRingService.internalMethodLargeFileGetCmdIndex());
                                    }
                                }

                                if (isFirstPackFulfill) {
                                    cmdDataBean = new CmdDataBean();
                                    cmdDataBean.setHead(1514694246);
                                    cmdDataBean.setEvent(2);
                                    cmdDataBean.setType(getLargeFileIntTypeByStrType(type));
                                    cmdDataBean.setData(serviceSendData);
                                    serviceSendData = cmdDataBean.getCmdBytes();
                                    // Marking the wait as fulfilled lets the acknowledgement of
                                    // this only piece go straight to the completion check in
                                    // processingLargeFileIndex.
                                    isWaitPackFulfill = true;
                                }

                                sendLargeTime = System.currentTimeMillis();

                                if (bluetoothService != null) {
                                    bluetoothService.writeData(serviceSendData);
                                }
                                if (ringService != null) {
                                    ringService.writeData(false, serviceSendData);
                                }
                                writeBytesToBin(type, serviceSendData);


                                BleLogger.d(TAG, "sendLargeFile  startIndex = " + (isFirstPackFulfill ? 0 : LARGE_SEND_INDEX) + ", endIndex = " + temp);
                            }

                            // From now on the loop only polls for the stall timeout until
                            // processingLargeFileIndex ends the transfer.
                            isLargeFileSendComplete = true;


                            // If a command index was set aside while the file was queued, the
                            // service counter is put back to it and the saved value cleared to -1.
                            if (bluetoothService != null) {
                                if (BerryBluetoothService.internalMethodLargeFileGetQueueUpLargeIndex() != -1) {
                                    BerryBluetoothService.internalMethodLargeFileSetCmdIndex(BerryBluetoothService.internalMethodLargeFileGetQueueUpLargeIndex());
                                    BerryBluetoothService.internalMethodLargeFileSetQueueUpLargeIndex(-1);
                                }
                            } else if (ringService != null) {
                                if (BerryRingService.internalMethodLargeFileGetQueueUpLargeIndex() != -1) {
                                    BerryRingService.internalMethodLargeFileSetCmdIndex(BerryRingService.internalMethodLargeFileGetQueueUpLargeIndex());
                                    BerryRingService.internalMethodLargeFileSetQueueUpLargeIndex(-1);
                                }
                            }
                        }
                    } else {
                        // Reached when the tail is out or too many serials are pending; only the
                        // timeout is checked here, and progress comes from
                        // processingLargeFileIndex.
                        Thread.sleep(BleCommonAttributes.CMD_THREAD_SLEEP_TIME);
                        if (isLargeFileSending) {
                            long elapsedRealtime = System.currentTimeMillis() - sendLargeTime;
                            boolean b = Math.abs(elapsedRealtime) >= UNANSWERED_TIMEOUT;
                            if (b) {
                                BleLogger.e(TAG, "sendLargeFile Failed! sendLargeTime > " + UNANSWERED_TIMEOUT + "ms");
                                if (CallBackUtils.uploadBigDataListener != null) {
                                    switchMainHandler.post(() -> CallBackUtils.uploadBigDataListener.onTimeout("sendLargeFile Failed! sendLargeTime > " + UNANSWERED_TIMEOUT + "ms"));
                                }
                                initLargeFileParams();
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including an interrupted sleep, fails the transfer with a posted
                // onTimeout and resets the state.
                e.printStackTrace();
                BleLogger.e(TAG, "sendLargeFile Failed ! Exception:" + e);
                if (CallBackUtils.uploadBigDataListener != null) {
                    switchMainHandler.post(() -> CallBackUtils.uploadBigDataListener.onTimeout("sendLargeFile Failed ! Exception:" + e));
                }
                initLargeFileParams();
            }
        });
    }

    /**
     * Appends bytes to path/fileName.bin, creating the file when missing; a null array writes
     * nothing and I/O errors are only printed.
     */
    private static void writeBytesToBin(String path, String fileName, byte[] bytes) {
        if (bytes == null) {
            return;
        }
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                if (!file.exists()) {
                    file.mkdir();
                }
            }

            File logFile = new File(path + File.separator + fileName + ".bin");

            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // Seeking to the current length makes each call append rather than overwrite.
            RandomAccessFile raf = new RandomAccessFile(logFile, "rw");
            raf.seek(logFile.length());
            raf.write(bytes);
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //调试用，不写文件
    private static void writeBytesToBin(String fileName, byte[] bytes) {
    }

    /**
     * Wraps raw pixels in a 12-byte descriptor: a byte of 32, a format byte (18 for RGB565, 15 for
     * RGB888), 2 zero bytes, then width, height, row stride and compress mode 0 in 2 bytes each,
     * followed by a 4-byte data length and the pixels. A null bitmap returns null.
     */
    private byte[] getBesBitmapData(Bitmap bitmap, boolean is565Format) {
        if (bitmap == null) {
            BleLogger.d(TAG, "getBesLz4BitmapData bitmap is null");
            return null;
        }
        int compressMode = 0;
        byte[] allData = BleUtils.int2Bytes(32, 1, false);
        int bitmapFormat = is565Format?18 : 15;
        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(bitmapFormat, 1, false));
        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(0, 2, false));

        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(bitmap.getWidth(), 2, false));
        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(bitmap.getHeight(), 2, false));
        // Stride is bytes per row: e.g. width 240 gives 480 for RGB565 and 720 for RGB888.
        int bitmapStride = 0;
        if (is565Format) {
            bitmapStride = bitmap.getWidth() * 2;
        }else {
            bitmapStride = bitmap.getWidth() * 3;
        }

        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(bitmapStride, 2, false));
        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(compressMode, 2, false));


        byte[] bitmapData = null;
        if (is565Format) {
            bitmapData = ImageUtils.bitmapToRgb565(bitmap);
        }else {
            bitmapData = ImageUtils.bitmapToRgb888(bitmap);
        }
        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(bitmapData.length, 4, false));
        allData = BleUtils.byteMerger(allData, bitmapData);
        return allData;
    }

    /**
     * Same descriptor layout with format 10 and a stride equal to the width; the payload is the
     * palette followed by the index data from BitmapToLvI8Converter. A null bitmap returns null.
     */
    private byte[] getI8BitmapData(Bitmap bitmap) {
        if (bitmap == null) {
            BleLogger.d(TAG, "getBesLz4BitmapData bitmap is null");
            return null;
        }
        int compressMode = 0;
        byte[] allData = BleUtils.int2Bytes(32, 1, false);
        int bitmapFormat = 10;
        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(bitmapFormat, 1, false));
        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(0, 2, false));

        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(bitmap.getWidth(), 2, false));
        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(bitmap.getHeight(), 2, false));
        int bitmapStride = 0;
        bitmapStride = bitmap.getWidth();

        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(bitmapStride, 2, false));
        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(compressMode, 2, false));


        BitmapToLvI8Converter.LvI8Result lvI8 = BitmapToLvI8Converter.convertToLvI8(bitmap);
        //LV的
        byte[] bitmapData = null;
        byte[] palette = null;
        /*CF*/
        palette = lvI8.paletteData;
        /*INDEX_DATA*/
        bitmapData = lvI8.indexData;

        // Palette first, so the 4-byte length field below covers palette and indices together.
        bitmapData = BleUtils.byteMerger(palette,bitmapData);
        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(bitmapData.length, 4, false));
        allData = BleUtils.byteMerger(allData, bitmapData);
        return allData;
    }

    /**
     * Same header fields as getI8BitmapData; only the palette-plus-index payload is passed through
     * ImageUtils.compressLz4 before its length and bytes are appended. A null bitmap returns null.
     */
    private byte[] getI8LZ4BitmapData(Bitmap bitmap) {
        if (bitmap == null) {
            BleLogger.d(TAG, "getBesLz4BitmapData bitmap is null");
            return null;
        }
        int compressMode = 0;
        byte[] allData = BleUtils.int2Bytes(32, 1, false);
        int bitmapFormat = 10;
        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(bitmapFormat, 1, false));
        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(0, 2, false));

        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(bitmap.getWidth(), 2, false));
        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(bitmap.getHeight(), 2, false));
        int bitmapStride = 0;
        bitmapStride = bitmap.getWidth();

        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(bitmapStride, 2, false));
        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(compressMode, 2, false));

        BitmapToLvI8Converter.LvI8Result lvI8 = BitmapToLvI8Converter.convertToLvI8(bitmap);
        byte[] bitmapData = null;
        byte[] palette = null;
        /*CF*/
        palette = lvI8.paletteData;
        /*INDEX_DATA*/
        bitmapData = lvI8.indexData;

        bitmapData = BleUtils.byteMerger(palette,bitmapData);
        // The length field below is taken after compression, so it gives the compressed size.
        bitmapData = ImageUtils.compressLz4(bitmapData);
        allData = BleUtils.byteMerger(allData, BleUtils.int2Bytes(bitmapData.length, 4, false));
        allData = BleUtils.byteMerger(allData, bitmapData);
        return allData;
    }
}
