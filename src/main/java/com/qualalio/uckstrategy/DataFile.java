package com.qualalio.uckstrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class DataFile {
	String[] pSaveData = new String[100];
	GameEngine m_pEngine;
	
	// 생성자
	DataFile(GameEngine pEngine) {
		m_pEngine = pEngine;
	}

	/** 세팅 파일이 존재여부 확인 함수 */
	public boolean isExist() {
		File settingFile = new File(m_pEngine.m_strRootPath + "setting.txt");
		if (settingFile.exists() == false) { //파일이 없을 경우
			File rootDir = new File(m_pEngine.m_strRootPath);
			rootDir.mkdir();
			return false;
		}else
			return true;
	}

	/** 전체 세이브 게임 내용을 제거하는 함수 (현재 비어 있음) */
	void clearSaveData() {
	}

	/** 세이브 게임 중 position 위치에 int 값을 String형으로 만들어서 넣는 함수 */
	public void writeInt(int position, int value) {
		pSaveData[position] = Integer.toString(value);
	}

	/** 세이브 게임 중 position 위치의 데이터를 int형으로 atoi해서 넘겨주는 함수 */
	public int readInt(int position) {
		if(pSaveData[position] != null)
			if (pSaveData[position].trim().length() != 0)
				return Integer.parseInt(pSaveData[position]);
		return 0;
	}

	/** 세이브 게임 중 position 위치의 데이터를 bool형으로 boolToStr하고 write 함수를 거쳐서 넣는 함수 */
	void writeBool(int position, boolean value) {
		if( value) writeInt(position, 1);
		else writeInt(position, 0);
	}

	/** 세이브 게임 중 position 위치의 데이터를 읽어서 bool형으로 반환해주는 함수 */
	boolean readBool(int position) {
		int read = readInt(position);
		if( read == 1 ) return true;
		else return false;
	}

	/** 세이브 게임 중 position 위치에 String 데이터를 넣는 함수 */
	void writeString(int position, String value) {
		pSaveData[position]= value;
	}

	/** 세이브 게임 중 position 위치의 데이터를 String 형식으로 넘겨주는 함수 (length는 사용하지 않음) */
	String readString(int position, int length) {
		return pSaveData[position];
	}

	/** 세이브 게임 중 position 위치의 데이터를 배열형식으로 넣는 함수 */
	public void writeBytes(int position, byte[] value, int length) {
		// Array가 ','로 구분되도록 구현한다.
		String strBytes = Integer.toString(value[0]);
		for (int i = 1; i < length; i++) {
			strBytes += "," + value[i];
		}
		pSaveData[position] = strBytes;
	}

	/** 세이브 게임 중 position 위치의 데이터를 byte 형식으로 length까지 읽어서 리턴해주는 함수 */
	public byte[] readBytes(int position, int length) {
		byte[] byteRes = new byte[length];
		String[] strTemp;
		if (pSaveData[position] != null) {
			if (pSaveData[position].trim().length() != 0) {
				strTemp = pSaveData[position].split(",");
				for (int i = 0; i < strTemp.length; i++) {
					byteRes[i] = (byte) Integer.parseInt(strTemp[i]);
				}
			}
		}
		return byteRes;
	}

	/** 현재 날자를 읽어주는 함수 */
	int getNowDate(int type) {
		int ret = 0;
		// 시스템에서부터 현재 시간을 긁어 옴
		Calendar calendar = Calendar.getInstance();
		// 보고 싶은 항목(type)에 맞추어 연/월/일등을 리턴.
		if (type == 0)
			ret = calendar.get(Calendar.YEAR);
		if (type == 1)
			ret = calendar.get(Calendar.MONTH) + 1;
		if (type == 2)
			ret = calendar.get(Calendar.DAY_OF_MONTH);
		if (type == 3)
			ret = calendar.get(Calendar.HOUR);
		if (type == 4)
			ret = calendar.get(Calendar.MINUTE);
		if (type == 5)
			ret = calendar.get(Calendar.SECOND);
		return ret;
	}

	/** 파일 전체 내용을 배열형식으로 write 하는 함수 */
	public void totalWrite() throws IOException {
		byte[] strBuffer;
		String totalBuffer = "";
		for (int i = 0; i < pSaveData.length; i++) {
			if (pSaveData[i] == null)
				totalBuffer += "\n";
			else
				totalBuffer += pSaveData[i] + "\n";
		}
		strBuffer = totalBuffer.getBytes();	
				
		File temp = new File(m_pEngine.m_strRootPath + "setting.txt");
		if (temp != null) {
			FileOutputStream out = new FileOutputStream(temp);
			out.write(strBuffer);
			out.close();
		}
	}

	/** 파일 전체 내용을 배열형식으로 리턴하는 함수 */
	public boolean totalRead() throws IOException {
		boolean result = false;
		File temp = new File(m_pEngine.m_strRootPath + "setting.txt");
		if (temp.exists() ) {
			FileInputStream inputStream = new FileInputStream(temp);
			String szTotalScript;
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int numread = 0;
				byte[] tempByte = new byte[512];
				while ((numread = inputStream.read(tempByte)) > 0)
					baos.write(tempByte, 0, numread);
				szTotalScript = baos.toString();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return result;
			}
			inputStream.close();
			String[] tempSplit = szTotalScript.split("\n");
			if (tempSplit.length > 1) {
				pSaveData = tempSplit;
			}
			result = true;
		}
		return result;
	}

	/** loadReadData */
	public byte[] loadReadData() throws IOException {
		byte[] tempByte = new byte[50000];
		File temp = new File(m_pEngine.m_strRootPath + "readdata.txt");
		if (temp.exists() ) {
			FileInputStream inputStream = new FileInputStream(temp);
			int numread = inputStream.read(tempByte);
			inputStream.close();
			if (numread <100)
				tempByte = new byte[50000];
		}
		return tempByte;
	}

	/** saveReadData */
	public void saveReadData(byte[] strBuffer) throws IOException {
		File temp = new File(m_pEngine.m_strRootPath + "readdata.txt");
		FileOutputStream out = new FileOutputStream(temp);
		out.write(strBuffer);
		out.close();
	}

	/** 임시 스크린샷(tempScreen.png)을 name 파일로 복사하는 함수 */
	public void thumbSave(String name) throws IOException {
		File temp = new File(m_pEngine.m_strRootPath + "tempScreen.png");
		File dest = new File(m_pEngine.m_strRootPath + name);
		if (temp.exists()) {
			FileInputStream sourceStream = new FileInputStream(temp);
			FileOutputStream destStream = new FileOutputStream(dest);
			try {
				int numread = 0;
				byte[] tempByte = new byte[512];
				while ((numread = sourceStream.read(tempByte)) > 0)
					destStream.write(tempByte, 0, numread);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}
			sourceStream.close();
			destStream.close();
		}
	}	
}
