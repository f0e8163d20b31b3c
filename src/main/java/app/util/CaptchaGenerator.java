/*
 * Draws a four-digit captcha on a 300 by 120 bitmap, and buildResult returns the digits with the
 * image as Base64 JPEG text. drawCaptcha picks random digits, draws them at jittered heights with
 * random bolding, and adds three randomly colored lines, keeping the drawn digits in code. All
 * calls on the instance from getInstance share these state fields, so each call overwrites the
 * previous code.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 验证码图片生成
 *
 *
 */

public class CaptchaGenerator {

    public static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    /**
     * Created on the first getInstance call and reused afterward.
     */
    public static CaptchaGenerator instance;

    public String code;
    public Random random = new Random();
    /**
     * Running pen position for the digits, reset at each drawCaptcha call.
     */
    public int charX, charY;
    public StringBuilder codeBuilder = new StringBuilder();
    
    public static CaptchaGenerator getInstance() {
        
        if (instance == null) {
            instance = new CaptchaGenerator();
        }
        
        return instance;
    }

    /**
     * The map holds code and image only when the bitmap is non-null and encoding raises no
     * IOException; otherwise it comes back empty.
     */
    public Map<String,Object> buildResult(int w,int h){

        Map<String,Object> map = new HashMap<>();

        Bitmap bitmap = drawCaptcha();
        ByteArrayOutputStream baos=null;
        if (bitmap!=null) {
            baos = new ByteArrayOutputStream();
            try {

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                // Base64.DEFAULT inserts line breaks into the encoded text, so a receiver must
                // accept wrapped Base64.
                String result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

                map.put("code",code);
                map.put("image",result);

            } catch (IOException e) {
                e.printStackTrace();
            }  finally {
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        

        return map;
    }

    public  Bitmap drawCaptcha() {

        //初始化验证码文字参数
        charX = 0;
        charY = 0;

        int width = 300;
        int height = 120;
        //创建位图对象
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        //创建画布
        Canvas canvas = new Canvas(bitmap);

        //随机生成4位数字验证码
        codeBuilder.delete(0, codeBuilder.length());
        for (int i = 0; i < 4; i++) {

            codeBuilder.append(DIGITS[random.nextInt(DIGITS.length)]);

        }

        
        // Copied out here because codeBuilder is cleared below and reused to build the line
        // colors.
        code = codeBuilder.toString();
        canvas.drawColor(Color.rgb(223, 223, 223));
        //初始化画笔
        Paint paint = new Paint();
        paint.setTextSize(60);

        for (int i = 0; i < code.length(); i++) {
            paint.setColor(Color.parseColor("#000000"));
            //true为粗体，false为非粗体
            paint.setFakeBoldText(random.nextBoolean());
            //以下两个随机结果未使用
            random.nextInt(11);
            random.nextBoolean();

            //控制字的每个偏移值
            if (i == 0) {
                // Characters start at x 30, 90, 150 and 210, and each baseline falls between 70
                // and 84.
                charX += 30;
            } else {
                charX += 60;
            }
            charY = 70 + random.nextInt(15);
            // 画出字符
            canvas.drawText(code.charAt(i) + "", charX, charY, paint);
        }

        //画三条随机线
        for (int i = 0; i < 3; i++) {

            codeBuilder.delete(0, codeBuilder.length());
            for (int j = 0; j < 3; j++) {

                // nextInt(255) gives 0 to 254, padded to two hex digits. For example, 10 becomes
                // 0a, and three such parts form a six-digit color such as #0a3c7f.
                String s1 = Integer.toHexString(random.nextInt(255));

                if (s1.length() == 1) {
                    s1 = "0" + s1;
                }

                codeBuilder.append(s1);
            }
            int color = Color.parseColor("#" + codeBuilder.toString());

            int startX = random.nextInt(width);
            int startY = random.nextInt(height);
            int stopX = random.nextInt(width);
            int stopY = random.nextInt(height);
            paint.setStrokeWidth(1);
            paint.setColor(color);
            canvas.drawLine(startX, startY, stopX, stopY, paint);

        }
        //保存当前状态
        canvas.save();
        //恢复
        canvas.restore();

        return bitmap;
    }

}
