/*
 * POSTs one file as a multipart/form-data body under the field "profilepic" and returns the
 * server's reply as text. The connection, streams, buffer and counters live in fields, so each
 * call overwrites them. A 200 reply is read line by line into a single string. Any other status,
 * or any exception, returns the text gathered so far, often "".
 */
package com.pd.zeroweather.network;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MultipartUploader {
    HttpURLConnection connection = null;
    DataOutputStream outputStream = null;
    DataInputStream inputStream = null;
    /**
     * The body is framed by the boundary. The part opens with "--*****\r\n" and the body ends with
     * "--*****--\r\n".
     */
    String lineEnd = "\r\n";
    String twoHyphens = "--";
    String boundary =  "*****";
    String fieldName = "profilepic";
    int bytesRead, bytesAvailable, chunkSize;
    /**
     * Caps each chunk at 1048576 bytes.
     */
    int maxBufferSize = 1024*1024;
    byte[] buffer;

    public String upload(File file, String urlString) {
        FileInputStream fileInputStream = null;
        String response = "";

        try {
            fileInputStream = new FileInputStream(file);
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            // The boundary here must match the one written into the body below.
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            // The filename is File.toString, i.e. the path as given, so new File("/sdcard/a.jpg")
            // sends filename="/sdcard/a.jpg".
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\";filename=\"" + file + "\"" + lineEnd);
            // A blank line separates the part headers from the file bytes.
            outputStream.writeBytes(lineEnd);

            // create a buffer of maximum size
            bytesAvailable = fileInputStream.available();
            // A 300 KB file gets one buffer of 307200 bytes and a single read. A 3 MB file is sent
            // in 1 MiB chunks. Once available() reports 0, the chunk size is 0, and read returns
            // 0, which ends the loop.
            chunkSize = Math.min(bytesAvailable, maxBufferSize);
            buffer = new byte[chunkSize];

            // read file and write it into form...
            bytesRead = fileInputStream.read(buffer, 0, chunkSize);
            while (bytesRead > 0) {
                outputStream.write(buffer, 0, chunkSize);
                bytesAvailable = fileInputStream.available();
                chunkSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, chunkSize);
            }
            // The CRLF ends the file content before the closing boundary line.
            outputStream.writeBytes(lineEnd);
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            // getResponseCode sends the request and waits for the status. A non-200 status leaves
            // the response empty.
            if(connection.getResponseCode() == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line = reader.readLine();
                while (line != null) {
                    // readLine drops line terminators, so lines are joined with no separator.
                    response += line;
                    line = reader.readLine();
                }
            }
        }
        catch (Exception e) {
            return response;
        }

        // close streams
        try {
            // The streams are closed only after the reply has been read. A failure here still
            // returns the reply already collected.
            fileInputStream.close();
            outputStream.flush();
            outputStream.close();
        }
        catch (Exception e) { return response; }

        return response;
    }
}
