/*
 * Follows the scan button from the map and checks which screen it opens for a member with no
 * order, a ride under way or an unpaid ride. It then feeds the scanner a raw camera frame holding
 * a generated QR code, and also drives the typed-number screen. Both scanner paths must end in the
 * vehicle info screen with the device number and the position. STICKER is fixed, so the number
 * decoded from it is known in advance.
 */
package com.obranix.yixing.map;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.CodeCarActivity;
import com.obranix.yixing.activity.MainActivity;
import com.obranix.yixing.activity.RidingActivity;
import com.obranix.yixing.activity.RidingPriceActivity;
import com.obranix.yixing.activity.ScanInfoActivity;
import com.obranix.yixing.widet.zxing.activity.CaptureActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5, job 7: scan asks Vehicle/using, then scans a QR code or takes a typed number. */
public class ScanTest extends MapTestBase {

    /** A vehicle's sticker: the unlock page's link with its number (fixed, so every run scans the same image). */
    private static final String STICKER = "https://www.example.com/dist/index.html#/gif?number=100003";

    /**
     * The next screen starts only after the scan check is answered. The wait therefore polls
     * nextStarted and keeps the non-null intent in a one-element array, which the lambda is
     * allowed to write to.
     */
    private static Intent scan(MainActivity main) {
        click(main, R.id.scan);
        Intent[] next = new Intent[1];
        waitUntil("the scan's next screen", () -> (next[0] = nextStarted(main)) != null);
        return next[0];
    }

    /**
     * The scanner takes the position as "lat" and "lng" extras, which the info screen later
     * receives.
     */
    private static Intent scanner() {
        return new Intent(app(), CaptureActivity.class).putExtra("lat", LAT).putExtra("lng", LNG);
    }

    @Test
    public void scanOpensScannerOrTheOpenRide() {
        login("31");                                          // no open order
        MainActivity main = openMap();
        Intent capture = scan(main);
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals(LAT, capture.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(LNG, capture.getDoubleExtra("lng", 0), 1e-9);

        login("32");                                          // an e-bike ride under way
        // Logging in as another member on the same map changes what the scan button opens.
        Intent riding = scan(main);
        assertEquals(RidingActivity.class.getName(), riding.getComponent().getClassName());
        assertEquals("331", riding.getStringExtra("order_id"));
        assertEquals("100031", riding.getStringExtra("number"));
        assertEquals("1", riding.getStringExtra("vehicle_status"));

        login("33");                                          // a bike ride ended, not paid
        Intent price = scan(main);
        assertEquals(RidingPriceActivity.class.getName(), price.getComponent().getClassName());
        assertEquals("332", price.getStringExtra("id"));
        assertEquals(1, price.getIntExtra("typeid", 0));
        RidingPriceActivity pay = launch(RidingPriceActivity.class, price);
        // The fare is read from the server's record of order 332, so the shown money is checked
        // against the stored value.
        String due = server.backend().record("orders", "order_id", "332").get("money").getAsString();
        waitUntil("the fare", () -> due.equals(text(pay, R.id.show_money)));
        // The bike code line shows the vehicle number.
        assertEquals("200002", text(pay, R.id.bike_codes));
    }

    @Test
    public void scannerDecodesAVehicleQrCode() throws Exception {
        CaptureActivity capture = launch(CaptureActivity.class, scanner());
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());     // the camera's preview surface is up
        }
        Camera camera = Camera.open();
        // The frame is built at the preview size the camera reports, so its layout matches what
        // the scanner reads.
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(STICKER, BarcodeFormat.QR_CODE, 400, 400);
        // Width times height luminance bytes plus half that again for chroma; for example, a 640
        // by 480 preview needs 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];   // NV21: luminance, then chroma
        // Filling with 255 makes the whole image white, so only the code's dark modules end up
        // black.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Each dark module of the 400 by 400 code is written black into the luminance
                    // plane, 120 across and 40 down, so the preview must be at least 520 by 440
                    // for the code to fit.
                    frame[(y + 40) * size.width + x + 120] = 0;
                }
            }
        }
        // A single frame is handed straight to the scanner; after decoding it, the scanner must
        // start the info screen with the link's number and finish.
        capture.onPreviewFrame(frame, camera);
        Intent info = nextStarted(capture);
        assertEquals(ScanInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("100003", info.getStringExtra("devicenumber"));
        assertEquals("2", info.getStringExtra("isRomote"));
        assertEquals(LAT, info.getDoubleExtra("lat", 0), 1e-9);
        assertTrue(capture.isFinishing());
    }

    @Test
    public void typedNumberOpensVehicleInfoAndEmptyIsRefused() {
        CaptureActivity capture = launch(CaptureActivity.class, scanner());
        click(capture, R.id.capture_input_code);
        Intent typing = nextStarted(capture);
        assertEquals(CodeCarActivity.class.getName(), typing.getComponent().getClassName());
        CodeCarActivity code = launch(CodeCarActivity.class, typing);

        // With the field empty, the hint toast shows, nothing starts and the screen stays open.
        click(code, R.id.sure);
        assertEquals(code.getString(R.string.code_car_hint1), lastToast());
        assertTrue(nextStarted(code) == null && !code.isFinishing());

        ((EditText) code.findViewById(R.id.code_car_edit)).setText("100005");
        click(code, R.id.sure);
        Intent info = nextStarted(code);
        assertEquals(ScanInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("100005", info.getStringExtra("devicenumber"));
        assertEquals(LNG, info.getDoubleExtra("lng", 0), 1e-9);
        assertTrue(code.isFinishing());

        // Even without the scanner's extras, the typed number still reaches the info screen.
        CodeCarActivity bare = launch(CodeCarActivity.class);             // opened with no extras
        ((EditText) bare.findViewById(R.id.code_car_edit)).setText("100005");
        click(bare, R.id.sure);
        assertEquals("100005", nextStarted(bare).getStringExtra("devicenumber"));
    }
}
