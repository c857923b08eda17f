/*
 * Runs a file download to a peer device over a Bluetooth socket: the constructor drives a loop in
 * which the peer asks for the file list, then for blocks of a file, and this class answers each
 * request with a framed packet. Incoming bytes are gathered by RecvData until the length field and
 * the trailing ETX agree, then checked by RecvTmsPkt for the ETX position and an XOR checksum.
 * Outgoing packets are framed by SendTMSFrame and written by TmsSend, which also fetches the
 * socket streams that RecvData reads, so a send has to come before the first receive. IsNewPack,
 * PosType and IsPackFile carry state from one packet to the next: the frame format seen last, the
 * model bytes from the PREADY packet, and whether the current file starts with a MAC-checked
 * header that describes an embedded image. The outcome is left in errCode and errMsg.
 */
package com.melmerio.vm20sdk.tms;

import android.bluetooth.BluetoothSocket;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class I_tmsSend 
{
	private final String FNAME_TASKINI = "tms.ini";					
	public BluetoothSocket bluesocket = null;
	public OutputStream blueout = null;
	public InputStream bluein = null;
	public int errCode;
	/**
	 * 1 means frames carry 8 reserved bytes before ETX (start byte NEWSTX) and 0 means the older
	 * layout (STX); RecvTmsPkt sets it from each frame's first byte, and it starts at 1.
	 */
	private int IsNewPack = 1;							//当前交易包文件几种包文件
	/**
	 * Set by TMS_DownLoad each time the requested file name changes, from CheckFilePack's result,
	 * and read by SendFileData to choose between the embedded-image path and the plain-file path.
	 */
	private int IsPackFile = 0;
	private final int MAX_FILENAME_LEN = 32;	// 最大文件名称32字节 包括路径
	private int gs_posTransType = 0;
	/**
	 * TMS_DownLoad fills the first 16 bytes from the PREADY data; CheckFilePack compares only its
	 * first 5 bytes with a header record's version field.
	 */
	private byte[] PosType = new byte[24]; 
	
	/**
	 * Outgoing frames always start with NEWSTX; STX is only recognised on incoming frames.
	 */
	private int STX = 0x02;
	private int ETX = 0x03;
	private int NEWSTX = 0x04;
	/**
	 * RecvTmsPkt returns STATUS_ERROR when the ETX byte or the checksum of a frame does not match.
	 */
	private int STATUS_FAIL = -1;
	private int STATUS_ERROR = -2;
	private int STATUS_TMOUT = -3;
	
	private int FILE_VER_LEN = 16;//交易包版本长度定义为16
	
	/**
	 * Codes carried in a frame's command byte: TMS_DownLoad acts on PREADY, DOWN, FIN and CANCEL,
	 * and this class sends SREADY, LIST, FDAT and SEXIT.
	 */
	public final int TMS_CMD_SREADY 		= 0x01;// 0x01，向PC请求下载，要包含终端信息
	public final int TMS_CMD_PREADY 		= 0x02;	// 0x02，终端应用参数
	public final int TMS_CMD_LIST 			= 0x03;	// 0x03，文件下载的列表
	public final int TMS_CMD_DOWN 			= 0x04;	// 0x04，下载文件，一个文件可能要多包
	public final int TMS_CMD_FDAT 			= 0x05;	// 0x05，下载后的数据
	public final int TMS_CMD_FIN 			= 0x06;	// 0x06，要PC处理一些善后的工作，
	public final int TMS_CMD_SEXIT 			= 0x07;	// 0x07，单个文件下载完毕后，检测下一个
	public final int TMS_CMD_ERR 			= 0x08;	// 0x08，错误包
	public final int TMS_CMD_DWN_PARAM 		= 0x09;	// 0x09，后台转发给pos 要求下载参数的请求包           
	public final int TMS_CMD_PARAM_DAT 		= 0x0A;	// 0x0A，后台回应pos的参数数据包  
	public final int TMS_CMD_RECVTIME 		= 0x0B;	// 0x0B，通知根据收包时间修改超时时间
	public final int TMS_CMD_CANCEL 		= 18;	// 取消TMS下载
	
	public final int TMS_APPVER_LEN	=	32;//应用版本长度定义为32
	public String TMS_APPID = "0000";//参考Spec
	public String TMS_FACTORY_ID = "10";//参考Spec
	public String TMS_MACHINE_ID = "01";//参考Spec
	/**
	 * GetAppVer copies this prefix to the start of its 32-byte version field.
	 */
	public byte[] gs_PRE_VER	= (TMS_APPID + TMS_FACTORY_ID + TMS_MACHINE_ID).getBytes();//此处要确保长度为TMS_APPVER_LEN，不足，补空格
	/**
	 * CalcMac parses this text with memcpyHex into a 16-byte key; DESKeySpec then uses only the
	 * first 8 bytes of that key.
	 */
	public String TmsMackey	=	"/x23/x23/x23/x23/x23/x23/x23/x23/x23/x23/x23/x23/x23/x23/x23/x23";// 验证包头使用的KEY
	public String PATH_SEP_CHAR = "/";//分隔符
	public int sndDelayMs = 0;
	public  String LOG_TAG= "TMS更新";
	/**
	 * Values stored in errCode; success is set only when the peer sends FIN.
	 */
	public int success = 0;
	public int error = 1;

	public String errMsg = "发送失败";

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public int getCode() {
		return errCode;
	}

	public void setCode(int errCode) {
		this.errCode = errCode;
	}
	/**
	 * 
	 * @param socket
	 *            蓝牙发送接口
	 * @param path
	 *            文件路径
	 */
	public I_tmsSend(BluetoothSocket socket, String path) {
		// The whole download runs inside the constructor and the return value of TMS_DownLoad is
		// discarded, so callers read getCode and getErrMsg once construction returns.
		I_Log.writeLog(LOG_TAG,"应用更新开始");
		this.bluesocket = socket;
		TMS_DownLoad(1, path);
	}
	
		
	/**
	 * Returns 1 only for CANCEL; every other exit, including receive or send failures, returns 0,
	 * so the real result is errCode (for example, a 5-second receive timeout sets errCode to 1 and
	 * still returns 0).
	 */
	public int TMS_DownLoad(int AppNo, String path) 
	{
		I_TMSFrame recv = new I_TMSFrame();
		
		byte[] rlen = new byte[4];
		byte[] curfile = new byte[64];
		int errcode = 0;
		String fname = "";
		String curfname = "";
		List<String> fileList = null;
		int rate;// 第几包
		int BlkNum;// 需要几包
		int foff;// 偏移量
		int blksize;// 每包大小
		String fullpath = "";
		byte[] POS_MODEL = new byte[8];
		boolean flage = true;

		// 收到PREADY后发送文件列表，收到DOWN后按块发送文件数据，收到FIN后通知退出，收到CANCEL则取消下载
		I_Log.writeLog(LOG_TAG,"通知MPOS DLL就绪");
		// The SREADY frame opens the exchange and, through TmsSend, sets the input stream that
		// RecvTmsPkt reads; its result is not checked.
		SendDLLReady();
		// Gets a "/" appended on every PREADY, so later file paths are the directory, a separator
		// and the file name.
		String strPath = path;

		while (flage) 
		{
			// Any nonzero receive result (0xFF timeout, 1 exception, STATUS_ERROR) ends the loop.
			errcode= RecvTmsPkt(recv, rlen, 5);//5秒超时
			if (errcode!= 0)
			{
				errCode=1;
				errMsg="TMS更新失败";
				break;
			}

				switch (recv.cmd) {
				case TMS_CMD_PREADY:
					I_Log.writeLog(LOG_TAG,"准备发送下载文件信息");
					gs_posTransType= recv.data[0];
					
					fname = "";
					// The loop leaves fname as the last ".bin" file found, so only one file is
					// announced; with no match fname stays empty.
					fileList = getListFiles(path, "bin");
					for(String f: fileList){
						fname = f;
						
					}
					strPath = strPath+"/";
					// Big-endian int from data bytes 5 to 8, passed on to SendFileData.
					sndDelayMs = bytesToInt(I_TmsUtils.subBytes(recv.getData(), 5, 4)); 
					// In the new format, 16 bytes from data offset 9 become the device model that
					// CheckFilePack matches.
					if(IsNewPack == 1){
						I_TmsUtils.memset(PosType, 0, PosType.length);
						I_TmsUtils.memcpy(PosType, 0, recv.data, 9, 16);
					}
					//发送更新文件信息
					errcode = SendTmsInfo(fname);
					if (errcode != 0) 
					{
						errCode=error;
						flage = false;
					}
					
					break;
				case TMS_CMD_DOWN:
					I_TMSDownFileReq pReq = new I_TMSDownFileReq();
					// Rate, offset and block counts arrive big-endian and are decoded with the
					// helpers below.
					pReq.toBean(recv.data);
					
					{
						rate = bytesToInt(pReq.getRate());
						BlkNum = bytesToShort(pReq.getBlkNum());
						foff = bytesToInt(pReq.getFoff());
						blksize = bytesToShort(pReq.getBlkSize());
						fname = new String(pReq.getFname()).trim();
					}
					
					I_TmsUtils.memset(POS_MODEL, 0, POS_MODEL.length);
					// Only 5 model bytes are copied and the rest are zeroed, matching the 5-byte
					// compare in SendFileData.
					I_TmsUtils.memcpy(POS_MODEL, pReq.getPosModel(), 5);


					// The header is checked only when a new file name arrives, so IsPackFile stays
					// fixed across all blocks of one file.
					if (!fname.equals(curfname)) 
					{
						// Only the part after the last "/" is joined to the local directory, e.g.
						// "app/pos.bin" with strPath "/sdcard/tms/" gives "/sdcard/tms/pos.bin".
						fullpath = strPath + fname.substring(fname.lastIndexOf(PATH_SEP_CHAR) + 1);
						I_TmsUtils.memset(curfile, 0, curfile.length);
						byte[] cmp_fsize = new byte[4];
						if(CheckFilePack(fullpath, curfile, cmp_fsize) == 0)
						{
							IsPackFile = 1;
							I_Log.writeLog(LOG_TAG,"合并文件");
						}
						else
						{
							IsPackFile = 0;
							I_Log.writeLog(LOG_TAG,"不是合并文件");
						}
						curfname = fname;
					}
					I_Log.writeLog(LOG_TAG,"下载文件 ---文件名：" + fname + " 块数："
							+ BlkNum + " 每包大小："+blksize+" 偏移量："+foff);
					
					// Sends up to BlkNum blocks of blksize bytes starting at foff, each as its own
					// FDAT frame.
					errcode = SendFileData(fname,strPath, foff, blksize, BlkNum,
							sndDelayMs, POS_MODEL);
					if (errcode != 0) 
					{
						errCode =  error;
						flage = false;
					}
					break;
				case TMS_CMD_FIN:
					I_Log.writeLog(LOG_TAG,"下载结束");
					// Answers FIN with SEXIT and leaves the loop with errCode set to success.
					SendDLLSExit();
					errCode = success;
					//下载完成，退出数据交互
					flage = false;
					break;
				case TMS_CMD_CANCEL:
					I_Log.writeLog(LOG_TAG,"下载取消");
					errMsg="TMS更新失败";
					errCode=1;
					// Returns at once without replying to the peer.
					return 1;
				// Other commands are ignored and the loop waits for the next packet.
				default:
					break;
				}
			
		}

		return 0;

	}
		
	
	/**
	 * 发送文件列表信息
	 * @param fname 文件路径
	 * @return 0-成功 -1-失败
	 */
	public int SendTmsInfo(String fname) 
	{
		// Builds a LIST frame that describes a single file.
		I_TMSFrame send= new I_TMSFrame();
		I_TMSInfo fileinfo= new I_TMSInfo();
		short sendbuflen;
		
		send.cmd = TMS_CMD_LIST;
		if (FillFileInfo(fileinfo, fname) != 0) 
		{
			return -1;
		}
		I_TmsUtils.memcpy(send.getData(), fileinfo.toBytes());
		// A fixed 277-byte part plus one I_TMSFileInfo record per file; FillFileInfo always sets
		// the count to 1.
		sendbuflen = (short) (277 + fileinfo.getFcnt()*(new I_TMSFileInfo().size()));

		// The send result is ignored, so 0 comes back whenever FillFileInfo succeeds.
		SendTMSFrame(send, sendbuflen);
		return 0;
	}
	
	public int GetAppVer(byte[] sendbuf, String path) 
	{
		String tmpbuf;
		int errcode = 0;

		// Builds a 32-byte field: the prefix, the "appver" value from section "appinfo" of the ini
		// file, then spaces; with the 8-character default prefix and no appver key the result is
		// the prefix, "000000" and 18 spaces.
		I_TmsUtils.strcpy(sendbuf, gs_PRE_VER);

		try 
		{
			tmpbuf = I_TmsUtils.getValue(path, "appinfo", "appver", "222222");
			// "222222" is the default passed to getValue, so it means the key was missing.
			if (tmpbuf.equals("222222")) 
			{//发送版本为空
				tmpbuf = "000000";
			}
			// A version that would not fit in the space left after the prefix is replaced by
			// "111111".
			if (tmpbuf.length() > MAX_FILENAME_LEN - I_TmsUtils.strlen(sendbuf)) 
			{
				tmpbuf = "111111";
			}
			I_TmsUtils.strcat(sendbuf, tmpbuf);
			I_TmsUtils.memset(sendbuf, I_TmsUtils.strlen(sendbuf), ' ', MAX_FILENAME_LEN - I_TmsUtils.strlen(sendbuf));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return -1;
		}

		return errcode;
	}
	
	/**
	 * Returns false when "paramver" in section "appinfo" is missing or empty, or reading fails;
	 * otherwise copies the value into sendbuf and returns true.
	 */
	public boolean GetParamVer(byte[] sendbuf, String path) {
		String ini_version;
		boolean Param_ver = true;
		try {
			ini_version = I_TmsUtils.getValue(path, "appinfo", "paramver", "");
			if (ini_version.equals("")) 
			{
				Param_ver = false;
				return Param_ver;
			}

			else
				I_TmsUtils.memcpy(sendbuf, ini_version);
		} catch (Exception e) {
			I_Log.writeLog(LOG_TAG, "获取参数版本失败" + e.getMessage());
			I_Log.writeLog(e);
			Param_ver = false;
		}

		return Param_ver;
	}
	
	public int FillFileInfo(I_TMSInfo pList, String filepath)
			
	{

		int fsize = 0;
		int slashPos = 0;
		int nLen = 0;

		byte[] tmpbuf = new byte[2048];
		String file_name = "";

		slashPos = filepath.lastIndexOf(PATH_SEP_CHAR);//最后"/"的位置

		// The substring starts at the slash, so the name keeps it: "/data/tms/pos.bin" gives
		// "/pos.bin".
		file_name = filepath.substring(slashPos);
		
		// GetFileLen returns -1 for a missing file, and that -1 is encoded as the size.
		fsize = GetFileLen(filepath);

		I_TMSFileInfo pFileInfo = new I_TMSFileInfo();
		I_TmsUtils.memcpy(pFileInfo.getFname(), file_name, file_name.length());
		I_TmsUtils.memcpy(pFileInfo.getFsize(), intToBytes(fsize));

		pList.getArrFileInfo()[0] = pFileInfo;
		
		nLen = I_TmsUtils.strlen(tmpbuf);
		nLen += 1;
		tmpbuf = I_TmsUtils.subBytes(tmpbuf, nLen);
		 
		// Exactly one entry is ever filled, at index 0.
		pList.setFcnt((byte) 1);

		return 0;
	}
	
	// 检测文件，是否是合并文件，是的话取文件版本,解析文件信息
	public int CheckFilePack(String fullpath, byte[] filever, byte[] Fsize) {

		// Reads the first 136 bytes: a 12-byte block, its 8-byte MAC at offset 12, and two 56-byte
		// records at offsets 24 and 80; returns -1 when the file can't be read, is shorter, or its
		// MAC does not match.
		FileInputStream fin = null;

		int len = 0;
		byte[] readbuf = new byte[104 + 32 + 1];
		byte[] mac = new byte[16];
		byte[] mac_input = new byte[16];
		I_TMSConfigureInfo pFileInfo = new I_TMSConfigureInfo();

		try 
		{
			File file = new File(fullpath);
			fin = new FileInputStream(file);

			len = fin.read(readbuf, 0, 104+32);

			fin.close();
		} 

		catch (Exception e) 
		{
			if (fin != null)
				try {
					fin.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			e.printStackTrace();
			return -1;
		}
		if (len < 104+32) {
			return -1;
		}
		I_Log.writeLog(LOG_TAG+"文件头", readbuf);
		// The MAC covers only the first 12 header bytes and only 8 bytes are compared.
		I_TmsUtils.memcpy(mac_input, readbuf, 12);
		CalcMac(mac_input, 12, mac);
		I_Log.writeLog(LOG_TAG+"MAC", mac);
		
		
		//验证包头MAC
		if(I_TmsUtils.memcmp(mac, I_TmsUtils.subBytes(readbuf, 12),8) !=0)
		{
				return -1;		
		}
		
		// The first record is used when bytes 1 to 5 of its version match PosType; otherwise the
		// second record is used.
		pFileInfo.toBean(I_TmsUtils.subBytes(readbuf, 24));
		//先找对应型号的版本
		if(I_TmsUtils.memcmp((I_TmsUtils.subBytes(pFileInfo.getVersion(), 1)), this.PosType, 5)!=0){ 
			pFileInfo.toBean(I_TmsUtils.subBytes(readbuf, 80));
		}
		
		I_TmsUtils.memcpy(filever, pFileInfo.getVersion(), 16);
		// Image size is end minus start address, both big-endian: start 0x100 and end 0x1100 give
		// 4096.
		I_TmsUtils.memcpy(Fsize, intToBytes(bytesToInt(pFileInfo.getEndAddr()) - bytesToInt(pFileInfo.getStartAddr())));

		return 0;
	}
	// 输入按8字节分组异或，再用TmsMackey做DES，取前8字节为MAC
	public int CalcMac(byte[] mac_input, int len, byte[] mac) 
	{
		// frame_temp starts at zero, so the first group passes through unchanged; a short last
		// group is zero-padded, e.g. for len 12, bytes 0 to 7 are XORed with bytes 8 to 11
		// followed by four zeros.
		int i = 0;
		byte[] frame = new byte[8];
		byte[] frame_temp = new byte[8+6+5+1];
		byte[] sendbuf = new byte[9];


		for (i = 0; i < len; i += 8) {
			if (len - i < 8) {
				I_TmsUtils.memset(frame, 0, 8);
				I_TmsUtils.memcpy(frame, 0, mac_input, i, len - i);
			} else {
				I_TmsUtils.memcpy(frame, 0, mac_input, i, 8);
			}

			for (int j = 0; j < 8; j++) {
				frame[j] ^= frame_temp[j];
				frame_temp[j] = frame[j];
			}

		}
		 byte[] mac_key = new byte[16];
		 I_TmsUtils.memcpyHex(mac_key, TmsMackey,"/x","",16);
		 // A single DES block comes back in sendbuf and its first 8 bytes become the MAC; the
		 // method always returns 0.
		 DES(mac_key,frame,sendbuf);
		 I_TmsUtils.memcpy(mac,sendbuf,8);
		return 0;
	}
	

	

	/**
	 * One ECB block with no padding, so sorc must be a multiple of 8 bytes (CalcMac passes 8); on
	 * any exception the trace is printed and outC is left unchanged.
	 */
	public void DES(byte[]password,byte[]sorc,byte[]outC)
	{  
		try{
			// DES algorithm  
		    	SecureRandom sr = new SecureRandom();  
		        DESKeySpec dks = new DESKeySpec(password);  
		        
		        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");  
		        SecretKey key = keyFactory.generateSecret(dks);  
		        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
		        cipher.init(Cipher.ENCRYPT_MODE, key, sr);  

		        I_TmsUtils.memcpy(outC,cipher.doFinal(sorc));

		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns -1 for a missing file or a read error; otherwise the size is taken from available()
	 * on a freshly opened stream.
	 */
	public int GetFileLen(String Filename) 
	{
		File file= null;
		FileInputStream FIS = null;
		int len = 0;
		try 
		{
			file = new File(Filename);
			if(!file.exists()) return -1;
			FIS = new FileInputStream(file);
			len = FIS.available();
			FIS.close();
		}
		catch (Exception e) 
		{
			I_Log.writeLog(LOG_TAG, "GetFileLen获取文件失败" + e.getMessage());
			I_Log.writeLog(e);
			if (FIS != null)
				try {
					FIS.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			len = -1;
		}
		return len;
	}
	
	/**
	 * Copies the trimmed lines of section [lpAppName] back to back, each followed by one spare
	 * byte, and zero-terminates: lines "a=1" and "b=22" are written at offsets 0 and 4 and the
	 * method returns 9.
	 */
	public int GetPrivateProfileSection(String lpAppName,
			byte[] pReturnedString, int nSize, String lpFileName) 
	{
		String line;
		BufferedReader reader = null;
		int buf_len = 0;
		boolean Issection = false;
		int nret = -1;

		// A null section or an empty file name yields an empty result and 0.
		if (lpAppName == null || "".equals(lpFileName)) {
			pReturnedString[0] = 0;
			return 0;
		}

		try {
			String tempfielName = new String(lpFileName);

			reader = new BufferedReader(new FileReader(new File(tempfielName)));

			while ((line = reader.readLine()) != null) {
				line = line.trim();

				if (String.format("[%s]", lpAppName).equals(line)) {
					Issection = true;
					continue;
				} else if (Issection && line.startsWith("[") && line.endsWith("]")) {
					break;
				} else {
					if (Issection) {
						I_TmsUtils.memcpy(pReturnedString, buf_len, line, 0, line.length());

						buf_len += line.length() + 1;

						// Stops early only when the running length lands exactly on nSize - 1, and
						// then reports nSize - 2.
						if (buf_len == nSize - 1) {
							pReturnedString[nSize-1] = 0;
							reader.close();
							return nSize - 2;
						}
					}
				}
			}
			reader.close();
			pReturnedString[buf_len]=0;
			
			return buf_len;
		} catch (Exception e) {
			I_Log.writeLog(LOG_TAG, "GetPrivateProfileSection失败" + e.getMessage());
			I_Log.writeLog(e);
			nret = -1;
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			e.printStackTrace();
		}
		
		return nret;
	}

	/**
	 * Sends blocks of the named file from offset fpos, one FDAT frame per block, for at most
	 * blknum blocks; returns 0 when done or when a read gives 0 bytes, and -1 on error.
	 */
	public int SendFileData(
			String name, 
			String filepath, 
			int fpos,
			int blksize, 
			int blknum, 
			int sndDelayMs, 
			byte[] macModel)
	{
		I_TMSFrame recv = new I_TMSFrame();
		int sendlen = 0;
		I_TMSDownFileResp send  = new I_TMSDownFileResp();
		int pos = 0;
		int r = blknum;
		int nLen = 0;
		int pfile_info_len = 112;
		int fsize = 0;
		byte[] bReadBuf = new byte[112 + 1];
		I_TMSConfigureInfo pFileInfo = new I_TMSConfigureInfo();
		recv.cmd = TMS_CMD_FDAT;
		// The response carries the name as requested, while the local path uses only its last
		// segment.
		I_TmsUtils.strcpy(send.getFname(), name);
		
		/* 只截取文件名 */ 
		pos = name.lastIndexOf(PATH_SEP_CHAR);
		if (pos >= 0) 
		{
			name = name.substring(pos + 1);
		} 
		FileInputStream srcfile = null;
		
		try 
		{
			String currFile = filepath+ name;
			
			int flen = 0;
			int totallen = 0;
			// For an embedded image, the 112 bytes after the 24-byte header prefix hold two
			// 56-byte records, and the one whose version matches macModel gives the start address
			// and the length.
			if(IsPackFile == 1)
			{
				File file = new File(currFile);
				srcfile = new FileInputStream(file);

				// 封装文件跳过文件头24字节
				srcfile.skip(24);
				nLen = srcfile.read(bReadBuf, 0, pfile_info_len);

				if (nLen != pfile_info_len) {
					srcfile.close();
					return -1;
				}
				
				pFileInfo.toBean(bReadBuf);
				
				if(I_TmsUtils.memcmp((I_TmsUtils.subBytes(pFileInfo.getVersion(), 1)), macModel, 5)!=0)
				{ 
					pFileInfo.toBean(I_TmsUtils.subBytes(bReadBuf, 56));
				}
				fsize = bytesToInt(pFileInfo.getEndAddr()) - bytesToInt(pFileInfo.getStartAddr());
				
				srcfile.close();
				totallen = fsize;

			}
			else
			{
				totallen = GetFileLen(currFile);
			}
			if (totallen == -1) {
				return -1;
			}
			
			// Each block reopens the file and skips to the absolute position, which is the image
			// start plus fpos, or fpos for a plain file.
			while (r-- > 0) 
			{
				File file = new File(currFile);
				srcfile = new FileInputStream(file);

				// Stops once the offset reaches the total length, even if more blocks were
				// requested.
				if (fpos == totallen) {
					srcfile.close();
					break;
				}
				if(IsPackFile == 1)
				{
					srcfile.skip(bytesToInt(pFileInfo.getStartAddr()) + fpos);
					// Only image blocks are trimmed to what is left: totallen 1000, fpos 900 and
					// blksize 256 give a 100-byte read.
					flen = totallen - fpos;
					if (flen < blksize)
						blksize = flen;
					

				}else 
				{
					srcfile.skip(fpos);
				}
				
				sendlen = srcfile.read(
						send.getData(), 
						0, 
						blksize);
				
				if (sendlen == 0) 
				{
					srcfile.close();
					return 0;
				}

				I_TmsUtils.memcpy(send.getDataLen(), intToBytes(sendlen));
				I_TmsUtils.memcpy(send.getFoff(), intToBytes(fpos));

				// Copies the 40-byte response header plus the data; the frame length of sendlen +
				// 41 adds one byte for the checksum that SendTMSFrame writes last.
				I_TmsUtils.memcpy(recv.getData(), send.toBytes(), 40 + sendlen);
				
				fpos += sendlen;

				if (SendTMSFrame(recv, (short) (sendlen+41)) != 0) 
				{
					srcfile.close();
					return -1;
				}
				srcfile.close();
			}

		} 
		catch (Exception e) 
		{
			errMsg = "TMS更新失败，发送文件失败";
			I_Log.writeLog(LOG_TAG, "FILE READ ERROR:" + e.getMessage());
			I_Log.writeLog(e);
			return -1;
		}

		return 0;
	}
	
	/**
	 * Frame layout, as RecvTmsPkt parses it: start byte, big-endian length, command, sendlen data
	 * bytes whose last byte is the checksum, 8 zero bytes, then ETX.
	 */
	public int SendTMSFrame(I_TMSFrame send, short sendlen) {
		
		byte[] src = new byte[8];
		//添加标示数据
		send.setStx((byte)NEWSTX);
		I_TmsUtils.memcpy(send.getLength(), shortToBytes(sendlen));
		int nRet = 0;
		byte[] buf = new byte[sendlen + 1];
		buf[0] = send.getCmd();
		// 5.校验
		I_TmsUtils.memcpy(buf, 1, send.getData(), 0, sendlen);
		// The XOR runs over the command and the first sendlen - 1 data bytes, so a receiver that
		// XORs the command and all data bytes, checksum included, gets 0.
		nRet = CalcXorSum(buf, sendlen);  
		// The checksum overwrites the last counted data byte; with sendlen 1 (as in SendDLLReady)
		// it is just the command byte.
		send.getData()[sendlen-1] = (byte)nRet;
		//补全8个字节
		I_TmsUtils.memcpy(send.getData(), sendlen, src, 0, 8);
		
		
		// 6.结束符ETX  (1byte)
		send.getData()[sendlen+8] = (byte) ETX;
		
		// Total is header 4 + checksum-bearing data + 8 reserved + ETX; for sendlen 1 that is 14
		// bytes.
		if ((nRet = TmsSend(send.toBytes(), 2 + 2 + 1 + sendlen + 8)) != 0) 
		{
			errCode=error;
			return nRet;
		}
		return 0;

	}

	
	/**
	 * Result lies in 0 to 255 and is 0 for Len 0.
	 */
	public int CalcXorSum(byte[] Buf, int Len) 
	{
		int XorSum = 0;
		int i = 0;
		for (i = 0; i < Len; i++) {
			XorSum ^= (Buf[i] & 0xFF);
		}
		return XorSum;
	}

	public int SendDLLSExit() {
		I_TMSFrame send = new I_TMSFrame();
		send.cmd = TMS_CMD_SEXIT;
		SendTMSFrame(send, (short) 1);
		return 0;
	}

	/**
	 * Busy-polls the input stream and appends chunks to RecvBuf until the last byte is ETX and the
	 * length field equals total minus 13 (4 header bytes, ETX and 8 reserved bytes), e.g. 14 bytes
	 * with length 1; returns 0xFF on timeout, 1 on an exception.
	 */
	public int RecvData(byte[] RecvBuf, byte[] RevLen, int TimeOutSec) {
		int i = 0, Revoffset = 0;
		int rlen = 0;
		byte[] tmp;
		int startTime = 0;
		int Recvmsglen;
		startTime = I_TmsUtils.TimerSet_Api();
		TimeOutSec &= 0x7FFFFFFF;
		int readed = 0;
		try {
			while (true) 
			{
				Recvmsglen = 1024 * 2;
				tmp = new byte[Recvmsglen + 2];
				// A timeout of zero or less disables the time check.
				if (TimeOutSec > 0) 
				{
					if (I_TmsUtils.TimerCheck_Api(startTime, TimeOutSec * 1000) != 0) {
						return 0xFF;

					}
				}
				rlen = bluein.available();
				if(rlen <= 0)
				{
					continue;
				}
				rlen = bluein.read(tmp, 0, rlen);
				I_Log.writeLog("MPOS -> APP RECV LEN:" + (rlen),
						I_TmsUtils.subBytes(tmp, 0, rlen));
				if (rlen == 0)
				{
					if (TimeOutSec <= 0)
						return 0xFF;
					continue;
				}
				// Only the first chunk is scanned for NEWSTX; if none is found the chunk is kept
				// whole.
				if (readed == 0) 
				{// 寻找起始包 通讯管道会存在一些垃圾数据
					for (i = 0; i < rlen; i++) {
						if (tmp[i] == NEWSTX) {
							tmp = I_TmsUtils.subBytes(tmp, i);
							rlen -= i;
							break;
						}
					}
				}

				I_TmsUtils.memcpy(RecvBuf, Revoffset, tmp, 0, rlen);
				Revoffset += rlen;//实时位置
				rlen = Revoffset;//阶段包总计

				if (rlen >= 3)
				{
					// 包长度
					Recvmsglen = bytesToShort(I_TmsUtils.subBytes(RecvBuf, 1, 2));
					// 有结束符且长度相符 表明接收数据完整
					if (RecvBuf[rlen-1] == ETX && Recvmsglen == (rlen - 5 - 8)) {
						// The total frame length is reported big-endian in RevLen.
						I_TmsUtils.memcpy(RevLen, I_TmsUtils.intToBytes(rlen));
						return 0;
					}
				}
				readed = 1;
			}
		} 
		catch (Throwable th) 
		{
			errMsg = "接收数据失败";
			I_Log.writeLog(LOG_TAG, "接收数据失败");
			I_Log.writeLog(th);
			return 1;
		}
	}
	
	/**
	 * Returns 0 with rlen set to one frame's length; otherwise the RecvData code or STATUS_ERROR
	 * for a misplaced ETX or a nonzero checksum.
	 */
	public int RecvTmsPkt(I_TMSFrame recv, byte[] rlen, int delay) {
		byte[] tmpbuf = new byte[2048];
		byte[] recvbuf = new byte[1024];
		byte[] recvlen_buf = new byte[4];
		int Recvmsglen = 0;
		int errcode = RecvData(recvbuf, recvlen_buf, delay);
		int recvlen = I_TmsUtils.bytesToInt(recvlen_buf);
		Recvmsglen = bytesToShort(I_TmsUtils.subBytes(recvbuf, 1, 2));
		if (errcode != 0) {
			return errcode;
		}
		recv.toBean(recvbuf);
		if(recvbuf[0] == STX){
			IsNewPack = 0;
		}
		// The start byte decides which layout the following checks and the next PREADY use.
		if(recvbuf[0] == NEWSTX){
			IsNewPack = 1;
		}
		
		
		
		// 新包多8个字节保留字段
		if (IsNewPack == 0) // 兼容老格式
		{
			// 粘包
			if (recvlen > 5 + Recvmsglen) {
				I_TmsUtils.memcpy(
						tmpbuf,
						0,
						recvbuf,
						5 + Recvmsglen,
						recvlen - (5 + Recvmsglen));

				recvlen = 5 + Recvmsglen;
			}
			if (recvbuf[Recvmsglen + 3 + 1] != ETX)
				return STATUS_ERROR;
		} else {
			// 粘包
			if (recvlen > 5 + Recvmsglen + 8) {
				I_TmsUtils
						.memcpy(tmpbuf, 0, recvbuf,
								5 + Recvmsglen + 8,
								recvlen - (5 + Recvmsglen + 8));

				recvlen = 5 + Recvmsglen + 8;
			}
			if (recvbuf[Recvmsglen + 3 + 8 + 1] != ETX) // 多8byte保留
				return STATUS_ERROR;
		}
		// 校验和
		errcode = CalcXorSum(I_TmsUtils.subBytes(recvbuf,3), Recvmsglen +1);
			if(errcode !=0)
			{
				return STATUS_ERROR;
			}
		I_TmsUtils.memcpy(rlen, I_TmsUtils.intToBytes(recvlen));
		return 0;
	}

	public int SendDLLReady() 
	{
		I_TMSFrame send = new I_TMSFrame();
		send.cmd = TMS_CMD_SREADY;
		SendTMSFrame(send, (short) 1);
		return 0;
	}
	
	/**
	 * byte高字节在前
	 */
	public byte[] shortToBytes(short b) 
	{
		byte[] rel = new byte[2];
		rel[0] = (byte) ((b >> 8) & 0xFF);
		rel[1] = (byte) (b & 0xFF);
		return rel;
	}

	/**
	 * byte高字节在前
	 */
	public short bytesToShort(byte[] b) 
	{
		// Returns 0 unless given exactly 2 bytes; values of 0x8000 and above become negative, e.g.
		// {0x80, 0x00} gives -32768.
		if (b == null || 2 != b.length)
		{
			return 0;
		}
		int t = b[0] & 0xFF;
		t <<= 8;
		t |= b[1] & 0xFF;
		return (short) t;
	}

	/**
	 * byte高字节在前
	 */
	public int bytesToInt(byte[] b) {
		// Returns 0 unless given exactly 4 bytes.
		if (b == null || 4 != b.length)
			return 0;
		int t = b[0] & 0xFF;
		t <<= 8;
		t |= b[1] & 0xFF;
		t <<= 8;
		t |= b[2] & 0xFF;
		t <<= 8;
		t |= b[3] & 0xFF;
		return t;
	}

	/**
	 * 高字节在前
	 */
	public byte[] intToBytes(int b) {
		byte[] bytes = new byte[4];
		bytes[0] = (byte) ((b >> 24) & 0xFF);
		bytes[1] = (byte) ((b >> 16) & 0xFF);
		bytes[2] = (byte) ((b >> 8) & 0xFF);
		bytes[3] = (byte) (b & 0xFF);

		return bytes;

	}

	/**
	 * Returns 0xFE without sending when len is not in 1 to 2048 or exceeds the buffer.
	 */
	public int TmsSend(byte[] pbBuf, int len) 
	{
		if (len > 2048 || len <= 0) return 0xFE;
		if (pbBuf.length < len) return 0xFE;
		byte[] tmpbuf = I_TmsUtils.subBytes(pbBuf, 0, len);
		try 
		{
			// Streams are fetched again on every send, which is also what makes bluein available
			// to RecvData.
			bluein = bluesocket.getInputStream();
			blueout = bluesocket.getOutputStream();
			blueout.write(tmpbuf);// 发送数据
			I_Log.writeLog("APP -> MPOS TMS SEND:" + "len = " + len,
					I_TmsUtils.subBytes(tmpbuf, 0, len));
			blueout.flush();
		} catch (Exception e) 
		{
			e.printStackTrace();
			errMsg = "发送文件失败";
			I_Log.writeLog(LOG_TAG, errMsg);
			I_Log.writeLog(e);
			// After a failed write the streams and the socket are closed and bluesocket is nulled,
			// so later sends also end in the catch and return 0xFF.
			try 
			{
				if (blueout != null) 
				{
					blueout.close();
				}
				if (bluein != null) 
				{
					bluein.close();
				}
				if (bluesocket != null)
				{
					bluesocket.close();
					bluesocket = null;
				}
			} catch (Exception e1) {
			}
			return 0xFF;
		}
		return 0x00;
	}
	
	// 获取文件列表
	public List<String> getListFiles(String Path, String Ext) { // 搜索目录，扩展名
		List<String> lstFile = new ArrayList<String>();

		File ssfile = new File(Path);
		lstFile = listFile(lstFile, ssfile, Ext);
		return lstFile;
	}

	private List<String> listFile(List<String> lstFile, File f, String Ext) { // 收集目录下指定扩展名的文件

		if (f.isDirectory()) {
			File[] t = f.listFiles();

			// Only plain files are passed down, so subdirectories are not searched.
			for (int i = 0; i < t.length; i++) {
				if (t[i].isFile()){
					lstFile = listFile(lstFile, t[i], Ext);
				}
			}
		} else {
			String strFileName = f.getAbsolutePath();

			if (!Ext.equals("")) {
				int i = strFileName.lastIndexOf(".");
				if (i != -1) {
					if (strFileName.substring(i + 1, strFileName.length())
							.equals(Ext)) {
						lstFile.add(strFileName);
					}
				}
			} else {
				lstFile.add(strFileName);
			}
		}
		return lstFile;
	}
}
