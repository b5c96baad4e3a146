/*
 * Runs the multi-page screen's background work: OCR over a list of image files and export of those
 * images to a PDF. getOcrText walks the paths on a worker thread, sending each page either to the
 * on-device predictor through offlineOcr or to the model's network request, updating the view's
 * progress and finally handing it the joined text. createPdf first copies every image into an
 * internal image folder under a PNG-style name, then reads those copies back into an iText
 * document written to the given path. The doc, fos and pageImage fields hold that export's state
 * while its thread runs.
 */
package com.zaldetra.jiduscanning.ui.multiple;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;
import com.zaldetra.jiduscanning.application.CustomApp;
import com.zaldetra.jiduscanning.entity.ResultData;
import com.zaldetra.jiduscanning.utils.BitmapUtils;
import com.zaldetra.jiduscanning.utils.FileUtils;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.jiduscanning.utils.TimeUtils;
import com.zaldetra.library.app.AppOperator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class MultiplePresenter extends MultipleContract.P {
    Document doc = null;
    private final static float CONFIDENCE = 0.6f;
    FileOutputStream fos;
    Image pageImage = null;

    public MultiplePresenter(){

    }
    @Override
    protected MultipleContract.M createModel() {
        return new MultipleModel();
    }

    @Override
    void getOcrText(String type, ArrayList<String> path) {
        AppOperator.runOnThread(() -> {  //批量获取
            StringBuilder result = new StringBuilder();
            // One-based page counter passed to setSchedule after each successful page, so three
            // paths report 1/3, 2/3 and 3/3; a failed page does not advance it.
            int i = 1;
            for (String str : path) {
                try {
                    ResultData resultData;
                    // Read again for every page; the offline route is taken only when the user is
                    // a base VIP, this flag is on and the type is CHN_ENG, and every other case
                    // goes to the model.
                    boolean isBegin = SPUtils.getSP().get("SP_OFFLINE_OCR",false);
                    if (TimeUtils.isBaseVip() && isBegin && type.equals("CHN_ENG")){
                        view.hideSchedule();
                        view.setSchedule(i++,path.size());
                        result.append(offlineOcr(str)).append("\n\n");
                    } else {
                        resultData = model.batchOcr(type, str);
                        // Status 1 counts as success and its info is the page text; any other
                        // status stops the batch and sends getData() to the view as the error.
                        if (resultData.getStatus() == 1) {
                            view.hideSchedule();
                            view.setSchedule(i++,path.size());
                            result.append(resultData.getInfo()).append("\n\n");
                        } else {
                            view.getOcrData(null, resultData.getData());
                            break;
                        }
                    }
                } catch (Throwable throwable) {
                    // A page that fails, as on a network error, is reported and ends the batch as
                    // a failed status does.
                    view.getOcrData(null, throwable.getMessage());
                    break;
                }
            }
            // Sent even when the batch stopped early (with the text so far) or path was empty (an
            // empty string).
            view.getOcrData(result.toString(), null);
        });
    }

    static class OfflineOcrCallable implements Callable<String> {
        String imagePath;
        OfflineOcrCallable(String imagePath){
            this.imagePath = imagePath;
        }

        @Override
        public String call() throws Exception {
            return CustomApp.ocrPredictor.predictor(imagePath);
        }
    }

    @Override
    String offlineOcr(String imagePath) throws ExecutionException, InterruptedException {
        OfflineOcrCallable callable = new OfflineOcrCallable(imagePath);
        FutureTask<String> task = new FutureTask<>(callable);
        // The predictor runs on another thread while get blocks the caller until it finishes; an
        // exception from the predictor reaches the caller wrapped in an ExecutionException.
        AppOperator.runOnThread(task);
        return task.get();
    }

    @Override
    void createPdf(ArrayList<String> path, String pathName) {
        // Cleared before the export thread starts, so a previous export's document and image are
        // not reused.
        doc=null;
        pageImage=null;
        new Thread(new Runnable() {
            public void run() {
                //转化为png
                for (String str: path){
                    // The last dot-separated part is taken as the extension and compared
                    // case-sensitively, so 'scan.png' is copied as is while 'scan.PNG' or
                    // 'scan.jpg' takes the other branch, where every '.jpg' in the name becomes
                    // '.png'; the second loop applies the same replacement, so it opens each copy
                    // under the name it was given.
                    String[]parts=str.split("\\.");
                    System.out.println(parts[parts.length-1]);
                    if (parts[parts.length-1].equals("png")){
                        FileUtils.copyFile(str,FileUtils.internal()+"/Zaldetra/OCR/Image/"+new File(str).getName());
                    }else {
                        Bitmap bitmap = BitmapUtils.loadLocalBitmap(str);
                        savePNG_After(bitmap, new File(str).getName().replace(".jpg",".png"));
                        FileUtils.copyFile(str,FileUtils.internal()+"/Zaldetra/OCR/Image/"+new File(str).getName().replace(".jpg",".png"));
                    }
                }

                File pdf = new File(pathName);
                try {
                    //Step 1:创建一个doc对象
                    doc = new Document();
                    fos = new FileOutputStream(pdf);
                    // The writer must be attached before doc.open() so that content added
                    // afterwards is written into fos.
                    PdfWriter.getInstance(doc, fos);
                } catch (Exception e) {
                    // No file to write to: nothing is exported.
                    return;
                }
                //Step 3:打开文档准备写入内容
                doc.open();
                try {
                    int i=0;
                    for (String str : path) {
                        doc.setPageCount(i);
                        doc.addCreationDate();
                        doc.addCreator("jiduscanning");
                        //Step 4.1：创建一个图片对象
                        pageImage = Image.getInstance(FileUtils.internal()+"/Zaldetra/OCR/Image/"+new File(str).getName().replace(".jpg",".png"));
                        int percent = getPercent(pageImage.getWidth());
                        pageImage.setAlignment(Element.ALIGN_CENTER);
                        pageImage.scalePercent(percent);
                        //Step 4.2：添加图片到文档中：
                        doc.add(pageImage);
                        i++;
                    }
                    //Step 5.1：关闭文档
                    doc.close();
                    //Step 5.2:关闭输入输出流
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the file is closed and the partial PDF removed.
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                    FileUtils.deleteFile(pathName);
                }
            }
        }).start();
    }

    static private int percent;
    static private float scaledValue;
    // Scale percentage that fits the image into a 530pt wide page area
    private static int getPercent(float w) {
        // For a width of 1060 the ratio is 0.5, giving 50 percent; for 800 it is 0.6625, giving
        // 66.25, which rounds to 66. A zero width makes the ratio infinite, and Math.round then
        // returns Integer.MAX_VALUE.
        float ratio = 530 / w;
        scaledValue = ratio * 100;
        percent = Math.round(scaledValue);
        return percent;
    }

    public static void savePNG_After(Bitmap bitmap, String name) {
        File file = new File(name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void compress(Bitmap.CompressFormat format, int quality, File srcFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath());
        // The whole image is encoded into memory first, because opening srcFile for output below
        // empties the file.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, quality, baos);
        try {
            FileOutputStream fos = new FileOutputStream(srcFile);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
