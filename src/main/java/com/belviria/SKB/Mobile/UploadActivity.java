/*
 * Takes a file handed in by intent, checks its type and size, uploads it as multipart form data,
 * asks a conversion server to split it into pages, and then opens MainWeb with the results.
 * onCreate checks the storage read permission. Once it is granted, prepareIntents copies the login
 * extras into the MainWeb intent, and loadSelectedFile opens the file, sets fileName and
 * fileExtension, and starts ConvertTask. The task fills myIntent's page extras and conversionOk in
 * the background, and onPostExecute acts on them. prepareIntents must run first, because the task
 * reads both intents.
 */
package com.belviria.SKB.Mobile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;

@SuppressLint({"DefaultLocale", "NewApi"})
public class UploadActivity extends Activity{

	public Uri fileUri;
	private FileInputStream fiStream;
	Intent myIntent;
	Intent requestIntent;
	ProgressDialog myDialog;
	// Each part opens with "--*****" and the body ends with "--*****--".
	String boundary =  "*****";
	String boundaryPrefix = "--";
	String fileName;
	String fileExtension;
	String dirPath;
	String timeStamp;
	public String errorMessage = null;
	public String statusMessage = null;
	URL upload_url, convert_url;
	// Cleared on a "-1" response line, an unparsable reply, or a caught NullPointerException or
	// IOException; onPostExecute chooses between moving on and a failure toast by it.
	public boolean conversionOk=true;
	public boolean goNext = true;
	public String serverHost;
	
	final boolean isKitKat_orLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	
	boolean cancelled = false;

	// Passes only a lower-cased extension from the list and at most 10*1024*1024 = 10,485,760
	// bytes available from fiStream. On rejection it finishes the activity, shows a toast and
	// returns false, so no upload starts.
	private boolean isFileAllowed() throws IOException {
		
		if( !fileExtension.equals("tif") && 
			!fileExtension.equals("tiff") &&
			!fileExtension.equals("jpg") &&
			!fileExtension.equals("jpeg") &&
			!fileExtension.equals("gif") &&
			!fileExtension.equals("hwp") &&
			!fileExtension.equals("doc") &&
			!fileExtension.equals("docx") &&
			!fileExtension.equals("ppt") &&
			!fileExtension.equals("pptx") &&
			!fileExtension.equals("txt") &&
			!fileExtension.equals("xls") &&
			!fileExtension.equals("xlsx") &&
			!fileExtension.equals("pdf") &&
			!fileExtension.equals("bmp") &&
			!fileExtension.equals("png")&&
			!fileExtension.equals("html")&&
			!fileExtension.equals("htm")      	
        ) {finish();
        Toast.makeText(UploadActivity.this, "지원하지 않는 파일형식 입니다.", Toast.LENGTH_SHORT).show();
        return false;
    }
        if(fiStream.available() > 10*1024*1024){finish();
        Toast.makeText(UploadActivity.this, "10MB 를 초과한 파일은 전송을 하실 수 없습니다.", Toast.LENGTH_SHORT).show();
        return false;
    }
		return true;
	}
	
	// Canonical paths resolve links and "..", and the appended separator keeps a sibling such as
	// "<dataDir>X/f" from matching.
	private boolean isInsideAppData(File file) throws IOException {
		String base = new File(getApplicationInfo().dataDir).getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.equals(base) || path.startsWith(base + File.separator);
	}
	
	// From Android 6.0 (M) the read permission is granted at run time; when it is missing, request
	// code 1 is sent and the work resumes in onRequestPermissionsResult.
	private void checkPermissionsThenStart() {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			
			shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
			
			requestPermissions(new String[]{
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
					}, 1);
		} else {
		
			prepareIntents();
			loadSelectedFile();
		}
	}
	
	// ConvertTask later adds pageCnt, newFile and jpgFile to this MainWeb intent.
	protected void prepareIntents() {
		
		requestIntent = getIntent();
		myIntent = new Intent(UploadActivity.this, MainWeb.class); 
		myIntent.putExtra("id", requestIntent.getStringExtra("id"));
		myIntent.putExtra("pass", requestIntent.getStringExtra("pass"));
		myIntent.putExtra("cookie", requestIntent.getStringExtra("cookie"));
		myIntent.putExtra("movepg", "7");
		
		
		// Reset on each start; ConvertTask overwrites it with the host named in the upload
		// response.
		serverHost = "0.0.0.0";
	}
	
	protected void loadSelectedFile() {
		
		String filePath;

        try {
				filePath = getIntent().getStringExtra("data");
				
				if (filePath.startsWith("file://")) {
					filePath = URLDecoder.decode(filePath, "UTF-8");
					
					filePath = filePath.substring(7, filePath.length());
				}
	
	            if (filePath.startsWith(File.separator)) {
	
					// "/sdcard/a b.pdf" splits at its last slash into dirPath "/sdcard" and
					// fileName "a b.pdf".
					int pos = filePath.lastIndexOf("/");
										
					dirPath  = filePath.substring(0,pos);
					fileName = filePath.substring(pos+1);
					
					pos      = fileName.lastIndexOf(".");
					// With no dot, lastIndexOf gives -1, so the whole file name becomes the
					// extension.
					fileExtension = fileName.substring(pos+1);
					fileExtension = fileExtension.toLowerCase();
					File selectedFile = new File(dirPath, fileName);
					// A file inside the app's own data directory is refused by throwing; the catch
					// below only prints it, so nothing is uploaded.
					if (isInsideAppData(selectedFile)) {
						throw new FileNotFoundException(selectedFile.getPath());
					}
					fiStream = new FileInputStream(selectedFile);
				}
	            else
	            {
					
					// Any value that does not start with the separator is parsed as a URI and read
					// through the content resolver.
					fileUri = Uri.parse(filePath);
					fiStream = (FileInputStream) getContentResolver().openInputStream(fileUri);
					
					// Look up the display name of the content URI to get the file extension; without
					// one, the URI's last path segment stands for it
					fileName = fileUri.getLastPathSegment();
					ContentResolver cr = getApplicationContext().getContentResolver();			
					String[] select = {MediaStore.MediaColumns.DISPLAY_NAME};
					Cursor metaCursor = cr.query(fileUri, select, null, null, null);
					
					if (metaCursor != null) {
						try {
							if (metaCursor.moveToFirst()) {
								fileName = metaCursor.getString(0);
							}
						} finally {
							metaCursor.close();
						}
					}
					
					int pos      = fileName.lastIndexOf(".");
					fileExtension = fileName.substring(pos+1);
					fileExtension = fileExtension.toLowerCase();
	            }

				if (isFileAllowed())
					new ConvertTask().execute();
		}
		catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload);
		
		checkPermissionsThenStart();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		// The success path of onPostExecute never dismisses the progress dialog, so it is closed
		// here; a dialog left showing would leak its window.
		if (myDialog != null && myDialog.isShowing() ) myDialog.dismiss();
		
	}
	
	
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			
		// Only the first result, the read permission, is checked. On denial a toast asks for the
		// permission and nothing is loaded.
		if ( grantResults.length > 0 && 
			 grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
			
			if (requestCode == 1) {

				prepareIntents();
				loadSelectedFile();
			}
		} else {
			Toast.makeText(this, "정상적인 앱 실행을 위해 권한을 허용하여 주세요.", Toast.LENGTH_LONG).show();
		}
	}



	
	// Results reach onPostExecute through the outer fields rather than the Void result.
	public class ConvertTask extends AsyncTask<Void, Void, Void> {  
		

		@Override
		protected Void doInBackground(Void... unused) {
			
			try {
				upload_url = new URL(getString(R.string.upload));
				
				// The first request is a multipart POST of the file to the upload string resource.
				HttpURLConnection conn = (HttpURLConnection) upload_url.openConnection();
				
				conn.setRequestMethod("POST");  
				conn.setRequestProperty("Connection", "Keep-Alive");  
				conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);  
				conn.setUseCaches(false);  
				conn.setDoInput(true);  
				conn.setDoOutput(true);
				
				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
				dos.writeBytes(boundaryPrefix + boundary + "\r\n");  
					
				

				// "yyMMddHHmmss" gives 12 digits and the millisecond is appended unpadded: 7 ms
				// adds "7" and 123 ms adds "123", so the stamp has 13 to 15 digits.
				timeStamp = DateFormat.format("yyMMddHHmmss", new Date()).toString();
				Calendar c = Calendar.getInstance();
				
				timeStamp += c.get(Calendar.MILLISECOND);
				
				// The name sent is <timestamp>_<id>_and_skb.<extension>, for example
				// "..._user1_and_skb.pdf"; the original file name is not sent.
				dos.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" + 
						   timeStamp+"_"+requestIntent.getStringExtra("id")+"_and_skb." + fileExtension + "\"\r\n");
					
				dos.writeBytes("\r\n");

				
				int maxBuffer = 10240;
				int bufferSize;
				byte[] buffer = new byte[maxBuffer];
				
	        	// Copies the file in chunks of up to 10,240 bytes until read returns -1 at the end
	        	// of the stream.
	        	while((bufferSize = fiStream.read(buffer, 0, maxBuffer)) > 0) {
					dos.write(buffer, 0, bufferSize);
				}
				
				
				dos.writeBytes("\r\n");  
				dos.writeBytes(boundaryPrefix + boundary + boundaryPrefix + "\r\n");
				
				fiStream.close();
				dos.flush();
				// The body is flushed before getInputStream, because that call completes the
				// request and waits for the reply.
				InputStream is = conn.getInputStream();
				dos.close();

				BufferedReader br = new BufferedReader(new InputStreamReader(is, "euc-kr"));

				// The upload response line holds "<uploaded file><br><conversion host>"
	            String line;
				// If no line contains <br>, line ends up null, and the substring below throws a
				// NullPointerException that the catch turns into conversionOk = false.
				do {
					line = br.readLine();
				} while(line != null && !line.matches(".*<br>.*"));

				// Example: "u1.pdf<br>h:80" gives uploadFile "u1.pdf" and serverHost "h:80"; pos+4
				// skips the four characters of "<br>".
				int pos = line.lastIndexOf("<br>");
				String uploadFile = line.substring(0, pos);

				serverHost = line.substring(pos+4);
	            br.close();
				is.close();

				String mode = requestIntent.getStringExtra("mode");
				 
				// Without a mode extra the endpoint is Getpages2.dll; mode "1" would select
				// Getpages1.dll.
				if(mode == null) mode = "2";
				
		        
				convert_url = new URL("http://" + serverHost + "/conv/Getpages" + mode + ".dll");
				

				
				// The uploaded name is URL-encoded, while ret_url is appended as the raw
				// upload_exe string.
				String postParam = "FileName=" + URLEncoder.encode(uploadFile, "UTF-8") + 
								   "&ret_url=" + getString(R.string.upload_exe);
				
				HttpURLConnection conn2 = (HttpURLConnection) convert_url.openConnection();
				
				conn2.setRequestMethod("GET");
				conn2.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				conn2.setUseCaches(false);  
				conn2.setDoInput(true);  
				conn2.setDoOutput(true);
				
				conn2.setConnectTimeout(10000);

				dos = new DataOutputStream(conn2.getOutputStream());
				dos.writeBytes(postParam);
				dos.flush();
				dos.close();

				InputStream is2 = conn2.getInputStream();
				BufferedReader br2 = new BufferedReader(new InputStreamReader(is2, "euc-kr"));
				
				
		    	// Android 4.0 and later read a <br>-separated line, and older versions read an
		    	// HTML body with HREF and &amp; separators.
		    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					// A line containing "-1" means the conversion failed
					do {
						line = br2.readLine();
	
						if (line != null && line.matches(".*-1.*")) {
							conversionOk = false;
							break;
						}
						
					} while (line != null && !line.matches(".*<br>.*"));
					
					// pageCnt is the text before the first <br>. resultFile, taken from later <br>
					// segments, is sent as jpgFile, and newFile swaps its extension for .tif, so
					// "r.jpg" becomes "r.tif".
					if(line != null && conversionOk) {
						
						pos = line.indexOf("<br>");
						
						String pageCnt = line.substring(0, pos);
						
						String newFile = line.substring(pos+4);
						String newFile_before = line.substring(pos+4, newFile.indexOf("<br>")+5);
						
						pos = newFile_before.lastIndexOf(".");
						
						String jpgFile = newFile_before.substring(0, pos) + ".jpg"; 
						
						String strResult = newFile.substring(newFile_before.lastIndexOf(".")+4);
						pos = strResult.indexOf("<br>");
											
						String tifFileResult = strResult.substring(pos);
						
						String resultFile = tifFileResult.substring(pos+4, tifFileResult.lastIndexOf("<br>"));
						
						pos = resultFile.lastIndexOf(".");
						
						newFile = resultFile.substring(0, pos) + ".tif";
						
						myIntent.putExtra("pageCnt", pageCnt);
						myIntent.putExtra("newFile", newFile);
						myIntent.putExtra("jpgFile", resultFile);
						
						
					} else {
	
						
						conversionOk = false;
					}
					
		    	} else {
					
		    	    do {
						  line = br2.readLine();
					
						if (line != null && line.matches(".*-1.*")) {
							conversionOk = false;
							break;
						}
						
					} while (line != null && !line.matches(".*<body>.*"));
					
					// Keeps the text from HREF up to the last &amp;, then takes parameters from
					// the end at fixed offsets past each &amp;: the last gives pageCnt and the one
					// before it gives newFile.
					if(line != null && conversionOk) {
						pos = line.lastIndexOf("&amp;");
						line = line.substring(line.indexOf("HREF"), pos);
						
						pos = line.lastIndexOf("&amp;");
						String pageCnt = line.substring(pos+11);
						
						line = line.substring(0, pos);
						
						pos = line.lastIndexOf("&amp;");
						String newFile = line.substring(pos+13);
	
					    // jpgFile is newFile with its extension replaced, so "p.tif" gives
					    // "p.jpg".
					    pos      = newFile.lastIndexOf(".");
	
					    String jpgFile = newFile.substring(0,pos);
					    if (jpgFile == null) {
					    	conversionOk = false;
					    } else {
					    	jpgFile = jpgFile + ".jpg";
					    }
	

						myIntent.putExtra("pageCnt", pageCnt);
						myIntent.putExtra("newFile", newFile);
						myIntent.putExtra("jpgFile", jpgFile);
					} else {

						
						conversionOk = false;
			        }
		    	}
				
				
				br2.close();
				is2.close();		
			} catch (NullPointerException e) {
				conversionOk = false;
				e.printStackTrace();
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				conversionOk = false;
				e.printStackTrace();
			}
			return null;
		}


		@Override
		protected void onPreExecute() {
	        // The four-argument show gives an indeterminate dialog that cannot be cancelled.
	        myDialog =  ProgressDialog.show(UploadActivity.this, "업로드", "변환 중...", true);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// On success MainWeb starts with request code 4 and this activity finishes. Otherwise
			// the dialog closes, the activity finishes and a toast reports the failure.
			if(conversionOk){
				if(goNext){
					startActivityForResult(myIntent, 4);
		
					finish();
					super.onPostExecute(result);
				}else{
					myDialog.dismiss();
					finish();
					Toast.makeText(UploadActivity.this, "죄송합니다. 네트워크 상태가 좋지않습니다. \n다시 시도하여 주시기 바랍니다..", Toast.LENGTH_LONG).show();
					}
			}else{
				myDialog.dismiss();
				finish();
				Toast.makeText(UploadActivity.this, "죄송합니다. 파일변환 실패로 인한여 다시 시도하여 주시기 바랍니다.", Toast.LENGTH_LONG).show();
			}
		}
		
	}

}
