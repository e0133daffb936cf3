/*
 * Reads, appends to, checks, creates and deletes text files with static helpers. ReadFile and
 * saveToFile share data.txt under instinctcoder/readwrite/, the other helpers take a path or name
 * from the caller, and failures are logged or returned rather than thrown.
 */
package pe.ixretia.cogopperuapp.idpproyect.Clases;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileHelper {
  static final String fileName = "data.txt";
  /**
   * Computed once when the class loads, from the external storage directory at that moment.
   */
  static final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/instinctcoder/readwrite/";
  final static String TAG = FileHelper.class.getName();
  //READING DATA FROM FILE 
  @SuppressLint("LongLogTag")
  public static String ReadFile(Context mcontext) {
    FileInputStream fis = null;
    String text=null;
    try {
      File file = new File(path + fileName);
      fis = new FileInputStream(file);
      InputStreamReader isr = new InputStreamReader(fis);
      BufferedReader bufferedReader = new BufferedReader(isr);
      StringBuilder sb = new StringBuilder();
      while ((text = bufferedReader.readLine()) != null) {
        sb.append(text + System.getProperty("line.separator"));
      }

      fis.close();
      text = sb.toString();
      bufferedReader.close();
    } catch (FileNotFoundException fileNotFound) {
      Log.d(TAG, fileNotFound.getMessage());
    } catch (IOException ioException) {
      Log.d(TAG, ioException.getMessage());
    }
    return text;
  }

  /**
   * Same reading as ReadFile but for any path; on any exception it returns text as it stood, which
   * is null when opening fails.
   */
  public static String read_file(String fileName) {
    FileInputStream fis = null;
    String text = null;
    try {
      File file = new File(fileName);
      fis = new FileInputStream(file);
      InputStreamReader isr = new InputStreamReader(fis);
      BufferedReader bufferedReader = new BufferedReader(isr);
      StringBuilder sb = new StringBuilder();
      while ((text = bufferedReader.readLine()) != null) {
        sb.append(text).append(System.getProperty("line.separator"));
      }
      fis.close();
      text = sb.toString();
      bufferedReader.close();
      return text;
    } catch (Exception e) {
      return text;
    }
  }


  @SuppressLint("LongLogTag")
  public static boolean saveToFile(String fvalue, String rootPath) {
    try {
      File dir = new File(rootPath + "/instinctcoder/readwrite/");
      dir.mkdirs();
      File file = new File(rootPath + "/instinctcoder/readwrite/" + fileName);
      if (!file.exists()) {
        file.createNewFile();
      }

      FileOutputStream fileOutputStream = new FileOutputStream(file, true);
      String value = fvalue + System.getProperty("line.separator");
      // getBytes uses the platform default charset.
      byte[] bytesArray = value.getBytes();

      fileOutputStream.write(bytesArray);
      fileOutputStream.close();
      // Returns true only after the write and close both succeed; either caught exception ends in
      // false.
      return true;
    } catch (FileNotFoundException fileNotFound) {
      Log.d(TAG, fileNotFound.getMessage());
    } catch (IOException ioException) {
      Log.d(TAG, ioException.getMessage());
    }
    return false;
  }

  public static boolean file_exist(String file) {
    File file_exist = new File(file);
    return file_exist.exists();
  }

  /**
   * Writes into app-private internal storage; MODE_PRIVATE replaces any earlier content of fname,
   * and any failure is only logged.
   */
  public static void create_file(Context mcontext, String fname, String datafile) {
    FileOutputStream outputStream;
    try {
      outputStream = mcontext.openFileOutput(fname, Context.MODE_PRIVATE);
      outputStream.write(datafile.getBytes());
      outputStream.close();
    } catch (Exception e) {
      Log.d("FAILCREATE=>", e.getMessage());
    }
  }

  public static void delete_file(String pathfile) {
    try {
      File file = new File(pathfile);
      // The boolean from delete is ignored, so a missing file passes silently.
      file.delete();
    } catch (Exception e) {
      Log.d("NODELETE=>", e.getMessage());
    }
  }
}
