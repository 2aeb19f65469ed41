/*
 * Holds one vehicle model's specification and equipment values as public String fields, which
 * callers fill in because no code here assigns them, and offers two read-only views of them.
 * getRowList turns a fixed subset of the fields into an ordered list of Row objects, each pairing
 * a tab-padded Chinese display label with the field's current value. toString prints every field
 * by name. The two views differ: all fields appear in toString, but only 134 get a row, so the
 * engine, brake, tyre, suspension and identity fields appear only in toString. Neither method
 * changes state, so they can be called in any order and as often as needed.
 */
package cn.com.prilaza.entity;

import java.util.ArrayList;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * caller assigns it. Every field is a String, so numeric values such as lengths, speeds or volumes
 * are held as text, and any unit appears only in the matching row label.
 */
public class ModelDetailInfo {
  /**
   * The only field whose name starts with a capital letter; toString prints it with that spelling,
   * and getRowList gives it no row.
   */
  public String RearBrake;
  public String absAntiLock;
  public String activeBrake;
  public String activeSteering;
  public String adaptiveCruise;
  public String adjustableSuspension;
  public String airControlPollenFilter;
  public String airSuspension;
  public String alloyWheels;
  public String andLineAuxiliary;
  public String atmosphereLight;
  public String autoAir;
  public String autoHeadlight;
  public String autoParking;
  public String autoParkingPlace;
  public String bluetoothPhone;
  /**
   * Not read by getRowList, whose body-structure row (index 8) takes the structure field instead;
   * bodyStructure is only printed by toString.
   */
  public String bodyStructure;
  public String bore;
  public String brakeAssist;
  public String brakeTest;
  public String brakingForceDistribution;
  public String carRefrigerator;
  public String carTv;
  public String cdSupportMp3;
  public String centerColorScreen;
  public String centralLock;
  /**
   * Feeds row 4, the official combined fuel consumption in litres, while fuelConsumption further
   * down feeds row 0, the measured figure. They are separate values, and an empty one is not
   * filled from the other.
   */
  public String combinedConsumption;
  public String compressRatio;
  public String controlLcdScreen;
  public String copilotAirbag;
  public String coriumSimulationSeat;
  public String coriumWheel;
  public String cruise;
  /**
   * From the cylinder fields down through displacement, drive, engineEchnology, engineModel and
   * epStandards, none of these fields has a row in getRowList, so they reach output only through
   * toString.
   */
  public String cylinderBodyMaterial;
  public String cylinderForm;
  public String cylinderHeadMaterial;
  public String cylinderNum;
  public String cylinderVolume;
  public String daytimeRunningLight;
  public String displacement;
  public String doors;
  public String drive;
  /**
   * The speaker fields twoSpeakerSystem, fourSpeakerSystem, sixSpeakerSystem and
   * eightSpeakerSystem each get their own row, labelled 2-3, 4-5, 6-7 and 8 or more speakers. A
   * model's speaker setup is therefore spread over four values rather than held in one.
   */
  public String eightSpeakerSystem;
  public String electricDoor;
  public String electricSeatMemory;
  public String electricSunroof;
  public String electricTrunk;
  public String engineEchnology;
  public String engineModel;
  public String engineSecurity;
  public String epStandards;
  public String externalAudioInterfaces;
  public String fourSpeakerSystem;
  /**
   * Like RearBrake, frontBrake has no row, and neither do frontSuspension, rearSuspension,
   * frontTire or rearTire. Among the suspension fields, only adjustableSuspension (row 133) and
   * airSuspension (row 94) are listed.
   */
  public String frontBrake;
  public String frontCenterArmrest;
  public String frontFogLight;
  public String frontHeadAirbag;
  public String frontPowerWindow;
  public String frontSeatElectric;
  public String frontSeatHeating;
  public String frontSideAirbag;
  public String frontSuspension;
  public String frontTire;
  public String frontTrack;
  public String fuelConsumption;
  public String fuelLabel;
  public String fuelType;
  public String fuelWay;
  public String gearNum;
  public String gpsNavigateSystem;
  public String hardDrive;
  public String height;
  public String hillDescent;
  public String hudDigitalDisplay;
  public String humanComputerSystem;
  public String keylessStartSystem;
  public String kneeAirbag;
  public String length;
  public String lightCleanDevice;
  public String lightHeight;
  public String locateInteractionService;
  public String manualAir;
  public String maxHorsepower;
  public String maxPower;
  public String maxPowerSpeed;
  public String maxSpeed;
  public String maxTorque;
  public String maxTorqueSpeed;
  public String minDisforfloor;
  /**
   * The only identifying field, yet getRowList leaves it out, so a row list on its own cannot tell
   * which model it came from; only toString shows the id.
   */
  public String modelId;
  public String multiCdSystem;
  public String multiDvdSystem;
  public String multifunctionWheel;
  public String nightSystem;
  public String overalActiveSystem;
  public String panoramicCamera;
  public String panoramicSunroof;
  public String parkAssist;
  public String parkingBrake;
  public String powerType;
  public String qualityAssurance;
  public String rearCenterArmrest;
  public String rearCupHolder;
  public String rearHeadAirbag;
  public String rearIndependentAir;
  public String rearLcdScreen;
  public String rearOutlet;
  public String rearPowerWindow;
  public String rearSeatElectric;
  public String rearSeatHeating;
  public String rearSeatOverall;
  public String rearSeatRatio;
  public String rearShadeCurtain;
  public String rearSideAirbag;
  public String rearSuspension;
  public String rearTire;
  public String rearTrack;
  public String rearWindShadeCurtain;
  public String rearWiper;
  public String rearviewAutoAntiGlare;
  public String rearviewElectric;
  public String rearviewElectricFold;
  public String rearviewHeating;
  public String rearviewMemory;
  public String remoteKey;
  public String reverseVideo;
  public String rripComputerDisplay;
  public String seatAirbag;
  public String seatAiriness;
  public String seatBeltTips;
  public String seatHl;
  public String seatMassage;
  public String seats;
  public String secondBackAngle;
  public String secondSeatMove;
  public String sensingWipers;
  public String shadeMirror;
  public String shoulderSupport;
  public String singleCd;
  public String singleDvd;
  public String sixSpeakerSystem;
  public String spareTire;
  public String speededUp;
  public String sportSeat;
  public String sportsPackage;
  public String stabilityControl;
  public String steeringHeadlight;
  public String stroke;
  public String structure;
  public String tankVolume;
  public String temperatureZoneControl;
  public String thirdSeat;
  public String tpMonitorDevice;
  public String tractionControl;
  public String transmissionType;
  public String trunkVolume;
  public String twoSpeakerSystem;
  public String uvInsulatedGlass;
  public String valveStructure;
  public String valvesNum;
  public String virtualMultiCd;
  public String waistSupport;
  public String weight;
  public String wheelElectric;
  public String wheelFr;
  public String wheelShift;
  public String wheelUd;
  public String wheelbase;
  public String width;
  public String windowAntiTrapHand;
  public String workType;
  public String xenonLight;
  public String zeroTpTravel;

  /**
   * Builds a new list on every call, so changing the returned list has no effect on later calls.
   * Each Row receives the String reference the field holds at call time. Assigning a field
   * afterwards replaces that reference and leaves rows already built unchanged. A null field is
   * passed into Row as null, without any substitution.
   */
  public ArrayList<Row> getRowList(){
  	ArrayList<Row> listset = new ArrayList<Row>();
  	// The explicit indices run from 0 to 133 without gaps, so each add appends at the current
  	// size. An index may not exceed the current size. Using 135 while the list holds 134 rows
  	// would throw IndexOutOfBoundsException. Inserting at, say, index 5 would shift the old row 5
  	// (front track) to 6 and push every later row up by one. Every label has one tab on each side,
  	// so code that matches or displays labels sees that padding unless it trims it.
  	listset.add(0, new Row("	实测油耗（L）	", fuelConsumption));
  	listset.add(1, new Row("	实测100-0制动（m）	",brakeTest));
  	listset.add(2, new Row("	最高车速（km/h）	",maxSpeed));
  	listset.add(3, new Row("	官方0-100加速（s）	",speededUp));
  	listset.add(4, new Row("	工信部综合油耗（L）	",combinedConsumption));
  	listset.add(5, new Row("	前轮距(mm)	",frontTrack));
  	listset.add(6, new Row("	车门数(个)	",doors));
  	// Rows 0 to 16 hold measured performance and body dimensions, and their unit, such as mm, L,
  	// km/h, s or Kg, lives only in the label. For example, a wheelbase of "2700" gives the row
  	// with label 轴距(mm) and value 2700, which reads as 2700 mm; a value that already contains a
  	// unit would show it twice.
  	listset.add(7, new Row("	轴距(mm)	",wheelbase));
  	// Reads structure, not bodyStructure, even though both fields exist.
  	listset.add(8, new Row("	车身结构	",structure));
  	listset.add(9, new Row("	长度(mm)	",length));
  	listset.add(10, new Row("	最小离地间隙(mm)	",minDisforfloor));
  	listset.add(11, new Row("	整备质量(Kg)	",weight));
  	listset.add(12, new Row("	座位数(个)	",seats));
  	listset.add(13, new Row("	后轮距(mm)	",rearTrack));
  	listset.add(14, new Row("	高度(mm)	",height));
  	listset.add(15, new Row("	油箱容积(L)	",tankVolume));
  	listset.add(16, new Row("	宽度(mm)	",width));
  	// From row 17 on, each row is one equipment item with no unit in its label. These rows follow
  	// no alphabetical or category order, so neighbouring indices are not necessarily related
  	// items; look rows up by label or index.
  	listset.add(17, new Row("	方向盘电动调节	",wheelElectric));
  	listset.add(18, new Row("	前排侧气囊	",frontSideAirbag));
  	listset.add(19, new Row("	车内氛围灯	",atmosphereLight));
  	listset.add(20, new Row("	感应雨刷	",sensingWipers));
  	listset.add(21, new Row("	中控台彩色大屏	",centerColorScreen));
  	listset.add(22, new Row("	单碟DVD	", singleDvd));
  	listset.add(23, new Row("	车窗防夹手功能	",windowAntiTrapHand));
  	listset.add(24, new Row("	后排头部气囊(气帘)	",rearHeadAirbag));
  	listset.add(25, new Row("	运动座椅	",sportSeat));
  	listset.add(26, new Row("	行车电脑显示屏	",rripComputerDisplay));
  	listset.add(27, new Row("	后排座椅电动调节	",rearSeatElectric));
  	listset.add(28, new Row("	后排座椅比例放倒	",rearSeatRatio));
  	listset.add(29, new Row("	前排座椅电动调节	",frontSeatElectric));
  	listset.add(30, new Row("	定位互动服务	",locateInteractionService));
  	listset.add(31, new Row("	单碟CD	",singleCd));
  	listset.add(32, new Row("	后雨刷	",rearWiper));
  	listset.add(33, new Row("	定速巡航	",cruise));
  	listset.add(34, new Row("	前座中央扶手	",frontCenterArmrest));
  	listset.add(35, new Row("	日间行车灯	",daytimeRunningLight));
  	// A label that joins two items with a slash, like this one, still takes a single field value,
  	// and the same holds at rows 39, 40, 79, 98 and 103.
  	listset.add(36, new Row("	自动驻车/上坡辅助	", autoParking));
  	listset.add(37, new Row("	电动座椅记忆	",electricSeatMemory));
  	listset.add(38, new Row("	车载冰箱	",carRefrigerator));
  	listset.add(39, new Row("	蓝牙/车载电话	",bluetoothPhone));
  	listset.add(40, new Row("	真皮/仿皮座椅	", coriumSimulationSeat));
  	listset.add(41, new Row("	后视镜记忆	",rearviewMemory));
  	listset.add(42, new Row("	全景摄像头	",panoramicCamera));
  	listset.add(43, new Row("	后视镜自动防眩目	",rearviewAutoAntiGlare));
  	listset.add(44, new Row("	ABS防抱死	",absAntiLock));
  	// The system abbreviations in parentheses here and at rows 51, 91 and 108 are part of the
  	// label text and are not parsed anywhere in this class.
  	listset.add(45, new Row("	刹车辅助(EBA/BAS/BA/EVA等)	", brakeAssist));
  	listset.add(46, new Row("	后座出风口	",rearOutlet));
  	listset.add(47, new Row("	泊车辅助	",parkAssist));
  	listset.add(48, new Row("	后排侧遮阳帘	",rearShadeCurtain));
  	listset.add(49, new Row("	方向盘换挡	",wheelShift));
  	listset.add(50, new Row("	内置硬盘	",hardDrive));
  	listset.add(51, new Row("	制动力分配(EBD/CBC/EBV等)	",brakingForceDistribution));
  	listset.add(52, new Row("	膝部气囊	",kneeAirbag));
  	listset.add(53, new Row("	发动机电子防盗	",engineSecurity));
  	listset.add(54, new Row("	第二排靠背角度调节	",secondBackAngle));
  	listset.add(55, new Row("	电动后备箱	",electricTrunk));
  	listset.add(56, new Row("	并线辅助	",andLineAuxiliary));
  	listset.add(57, new Row("	自动头灯	",autoHeadlight));
  	listset.add(58, new Row("	外接音源接口	",externalAudioInterfaces));
  	listset.add(59, new Row("	后电动车窗	",rearPowerWindow));
  	listset.add(60, new Row("	整体主动转向系统	", overalActiveSystem));
  	listset.add(61, new Row("	遥控钥匙	",remoteKey));
  	listset.add(62, new Row("	多功能方向盘	",multifunctionWheel));
  	listset.add(63, new Row("	胎压监测装置	",tpMonitorDevice));
  	listset.add(64, new Row("	自动空调	",autoAir));
  	listset.add(65, new Row("	人机交互系统	",humanComputerSystem));
  	listset.add(66, new Row("	后排独立空调	",rearIndependentAir));
  	listset.add(67, new Row("	后风挡遮阳帘	",rearWindShadeCurtain));
  	listset.add(68, new Row("	副驾驶安全气囊	",copilotAirbag));
  	listset.add(69, new Row("	2-3喇叭扬声器系统	", twoSpeakerSystem));
  	listset.add(70, new Row("	车载电视	",carTv));
  	listset.add(71, new Row("	遮阳板化妆镜	",shadeMirror));
  	listset.add(72, new Row("	后排侧气囊	",rearSideAirbag));
  	// activeSteering here and overalActiveSystem at row 60 are separate rows backed by separate
  	// fields, so they can hold different values for the same model.
  	listset.add(73, new Row("	主动转向系统	",activeSteering));
  	listset.add(74, new Row("	第三排座椅	",thirdSeat));
  	listset.add(75, new Row("	铝合金轮毂	",alloyWheels));
  	listset.add(76, new Row("	大灯高度可调	",lightHeight));
  	listset.add(77, new Row("	大灯清洗装置	",lightCleanDevice));
  	listset.add(78, new Row("	后视镜电动折叠	",rearviewElectricFold));
  	listset.add(79, new Row("	防紫外线/隔热玻璃	",uvInsulatedGlass));
  	listset.add(80, new Row("	自动泊车入位	",autoParkingPlace));
  	listset.add(81, new Row("	HUD抬头数字显示	", hudDigitalDisplay));
  	listset.add(82, new Row("	前排头部气囊(气帘)	",frontHeadAirbag));
  	listset.add(83, new Row("	多碟CD系统	",multiCdSystem));
  	listset.add(84, new Row("	真皮方向盘	",coriumWheel));
  	listset.add(85, new Row("	无钥匙启动系统	",keylessStartSystem));
  	listset.add(86, new Row("	≥8喇叭扬声器系统	", eightSpeakerSystem));
  	listset.add(87, new Row("	后排座椅加热	",rearSeatHeating));
  	listset.add(88, new Row("	驾驶座安全气囊	",seatAirbag));
  	listset.add(89, new Row("	零胎压继续行驶	",zeroTpTravel));
  	listset.add(90, new Row("	安全带未系提示	",seatBeltTips));
  	listset.add(91, new Row("	牵引力控制(ASR/TCS/TRC/ATC等)	", tractionControl));
  	listset.add(92, new Row("	电动吸合门	", electricDoor));
  	listset.add(93, new Row("	后排座椅整体放倒	",rearSeatOverall));
  	listset.add(94, new Row("	空气悬挂	", airSuspension));
  	listset.add(95, new Row("	手动空调	",manualAir));
  	listset.add(96, new Row("	CD支持MP3/WMA	",cdSupportMp3));
  	listset.add(97, new Row("	4-5喇叭扬声器系统	", fourSpeakerSystem));
  	listset.add(98, new Row("	主动刹车/主动安全系统	",activeBrake));
  	listset.add(99, new Row("	座椅按摩	",seatMassage));
  	listset.add(100, new Row("	运动外观套件	",sportsPackage));
  	listset.add(101, new Row("	后视镜加热	",rearviewHeating));
  	listset.add(102, new Row("	后视镜电动调节	",rearviewElectric));
  	listset.add(103, new Row("	空气调节/花粉过滤	",airControlPollenFilter));
  	listset.add(104, new Row("	虚拟多碟CD	",virtualMultiCd));
  	listset.add(105, new Row("	6-7喇叭扬声器系统	", sixSpeakerSystem));
  	listset.add(106, new Row("	陡坡缓降	",hillDescent));
  	listset.add(107, new Row("	电动天窗	",electricSunroof));
  	listset.add(108, new Row("	车身稳定控制(ESP/DSC/VSC等)	", stabilityControl));
  	listset.add(109, new Row("	方向盘前后调节	",wheelFr));
  	listset.add(110, new Row("	后排液晶屏	",rearLcdScreen));
  	listset.add(111, new Row("	转向头灯(辅助灯)	",steeringHeadlight));
  	listset.add(112, new Row("	温度分区控制	",temperatureZoneControl));
  	listset.add(113, new Row("	肩部支撑调节	",shoulderSupport));
  	listset.add(114, new Row("	多碟DVD系统	",multiDvdSystem));
  	listset.add(115, new Row("	自适应巡航	",adaptiveCruise));
  	listset.add(116, new Row("	前雾灯	", frontFogLight));
  	listset.add(117, new Row("	氙气大灯	",xenonLight));
  	listset.add(118, new Row("	全景天窗	",panoramicSunroof));
  	listset.add(119, new Row("	前排座椅加热	",frontSeatHeating));
  	listset.add(120, new Row("	车内中控锁	", centralLock));
  	listset.add(121, new Row("	第二排座椅移动	",secondSeatMove));
  	listset.add(122, new Row("	座椅通风	", seatAiriness));
  	listset.add(123, new Row("	前电动车窗	",frontPowerWindow));
  	listset.add(124, new Row("	腰部支撑调节	",waistSupport));
  	listset.add(125, new Row("	GPS导航系统	", gpsNavigateSystem));
  	listset.add(126, new Row("	方向盘上下调节	",wheelUd));
  	listset.add(127, new Row("	倒车视频影像	",reverseVideo));
  	listset.add(128, new Row("	座椅高低调节	",seatHl));
  	listset.add(129, new Row("	后座中央扶手	",rearCenterArmrest));
  	listset.add(130, new Row("	夜视系统	",nightSystem));
  	listset.add(131, new Row("	中控液晶屏分屏显示	",controlLcdScreen));
  	listset.add(132, new Row("	后排杯架	",rearCupHolder));
  	// The last row, which brings the total to 134; a row appended after it would take index 134.
  	listset.add(133, new Row("	可调悬挂	",adjustableSuspension));

  	// Index i of the returned list is the row added with index i above, so callers can address
  	// rows by the same numbers, as long as those numbers stay consecutive.
  	return listset;
  }

  /**
   * Concatenates every field, including those without a row, as name=value pairs. They follow the
   * same case-sensitive alphabetical order as the declarations, which is why RearBrake comes
   * first. A null field prints as the text null, because string concatenation converts null that
   * way.
   */
  @Override
  public String toString() {
    // The field list in this expression is written out by hand, so a field added to the class
    // appears here only once it is added to this chain as well. The result is a single line with
    // comma separators, wrapped in brackets after the class name.
    return "ModelDetailInfo [RearBrake=" + RearBrake + ", absAntiLock="
        + absAntiLock + ", activeBrake=" + activeBrake + ", activeSteering="
        + activeSteering + ", adaptiveCruise=" + adaptiveCruise
        + ", adjustableSuspension=" + adjustableSuspension
        + ", airControlPollenFilter=" + airControlPollenFilter
        + ", airSuspension=" + airSuspension + ", alloyWheels=" + alloyWheels
        + ", andLineAuxiliary=" + andLineAuxiliary + ", atmosphereLight="
        + atmosphereLight + ", autoAir=" + autoAir + ", autoHeadlight="
        + autoHeadlight + ", autoParking=" + autoParking
        + ", autoParkingPlace=" + autoParkingPlace + ", bluetoothPhone="
        + bluetoothPhone + ", bodyStructure=" + bodyStructure + ", bore="
        + bore + ", brakeAssist=" + brakeAssist + ", brakeTest=" + brakeTest
        + ", brakingForceDistribution=" + brakingForceDistribution
        + ", carRefrigerator=" + carRefrigerator + ", carTv=" + carTv
        + ", cdSupportMp3=" + cdSupportMp3 + ", centerColorScreen="
        + centerColorScreen + ", centralLock=" + centralLock
        + ", combinedConsumption=" + combinedConsumption + ", compressRatio="
        + compressRatio + ", controlLcdScreen=" + controlLcdScreen
        + ", copilotAirbag=" + copilotAirbag + ", coriumSimulationSeat="
        + coriumSimulationSeat + ", coriumWheel=" + coriumWheel + ", cruise="
        + cruise + ", cylinderBodyMaterial=" + cylinderBodyMaterial
        + ", cylinderForm=" + cylinderForm + ", cylinderHeadMaterial="
        + cylinderHeadMaterial + ", cylinderNum=" + cylinderNum
        + ", cylinderVolume=" + cylinderVolume + ", daytimeRunningLight="
        + daytimeRunningLight + ", displacement=" + displacement + ", doors="
        + doors + ", drive=" + drive + ", eightSpeakerSystem="
        + eightSpeakerSystem + ", electricDoor=" + electricDoor
        + ", electricSeatMemory=" + electricSeatMemory + ", electricSunroof="
        + electricSunroof + ", electricTrunk=" + electricTrunk
        + ", engineEchnology=" + engineEchnology + ", engineModel="
        + engineModel + ", engineSecurity=" + engineSecurity + ", epStandards="
        + epStandards + ", externalAudioInterfaces=" + externalAudioInterfaces
        + ", fourSpeakerSystem=" + fourSpeakerSystem + ", frontBrake="
        + frontBrake + ", frontCenterArmrest=" + frontCenterArmrest
        + ", frontFogLight=" + frontFogLight + ", frontHeadAirbag="
        + frontHeadAirbag + ", frontPowerWindow=" + frontPowerWindow
        + ", frontSeatElectric=" + frontSeatElectric + ", frontSeatHeating="
        + frontSeatHeating + ", frontSideAirbag=" + frontSideAirbag
        + ", frontSuspension=" + frontSuspension + ", frontTire=" + frontTire
        + ", frontTrack=" + frontTrack + ", fuelConsumption="
        + fuelConsumption + ", fuelLabel=" + fuelLabel + ", fuelType="
        + fuelType + ", fuelWay=" + fuelWay + ", gearNum=" + gearNum
        + ", gpsNavigateSystem=" + gpsNavigateSystem + ", hardDrive="
        + hardDrive + ", height=" + height + ", hillDescent=" + hillDescent
        + ", hudDigitalDisplay=" + hudDigitalDisplay + ", humanComputerSystem="
        + humanComputerSystem + ", keylessStartSystem=" + keylessStartSystem
        + ", kneeAirbag=" + kneeAirbag + ", length=" + length
        + ", lightCleanDevice=" + lightCleanDevice + ", lightHeight="
        + lightHeight + ", locateInteractionService="
        + locateInteractionService + ", manualAir=" + manualAir
        + ", maxHorsepower=" + maxHorsepower + ", maxPower=" + maxPower
        + ", maxPowerSpeed=" + maxPowerSpeed + ", maxSpeed=" + maxSpeed
        + ", maxTorque=" + maxTorque + ", maxTorqueSpeed=" + maxTorqueSpeed
        + ", minDisforfloor=" + minDisforfloor + ", modelId=" + modelId
        + ", multiCdSystem=" + multiCdSystem + ", multiDvdSystem="
        + multiDvdSystem + ", multifunctionWheel=" + multifunctionWheel
        + ", nightSystem=" + nightSystem + ", overalActiveSystem="
        + overalActiveSystem + ", panoramicCamera=" + panoramicCamera
        + ", panoramicSunroof=" + panoramicSunroof + ", parkAssist="
        + parkAssist + ", parkingBrake=" + parkingBrake + ", powerType="
        + powerType + ", qualityAssurance=" + qualityAssurance
        + ", rearCenterArmrest=" + rearCenterArmrest + ", rearCupHolder="
        + rearCupHolder + ", rearHeadAirbag=" + rearHeadAirbag
        + ", rearIndependentAir=" + rearIndependentAir + ", rearLcdScreen="
        + rearLcdScreen + ", rearOutlet=" + rearOutlet + ", rearPowerWindow="
        + rearPowerWindow + ", rearSeatElectric=" + rearSeatElectric
        + ", rearSeatHeating=" + rearSeatHeating + ", rearSeatOverall="
        + rearSeatOverall + ", rearSeatRatio=" + rearSeatRatio
        + ", rearShadeCurtain=" + rearShadeCurtain + ", rearSideAirbag="
        + rearSideAirbag + ", rearSuspension=" + rearSuspension
        + ", rearTire=" + rearTire + ", rearTrack=" + rearTrack
        + ", rearWindShadeCurtain=" + rearWindShadeCurtain + ", rearWiper="
        + rearWiper + ", rearviewAutoAntiGlare=" + rearviewAutoAntiGlare
        + ", rearviewElectric=" + rearviewElectric + ", rearviewElectricFold="
        + rearviewElectricFold + ", rearviewHeating=" + rearviewHeating
        + ", rearviewMemory=" + rearviewMemory + ", remoteKey=" + remoteKey
        + ", reverseVideo=" + reverseVideo + ", rripComputerDisplay="
        + rripComputerDisplay + ", seatAirbag=" + seatAirbag + ", seatAiriness="
        + seatAiriness + ", seatBeltTips=" + seatBeltTips + ", seatHl="
        + seatHl + ", seatMassage=" + seatMassage + ", seats=" + seats
        + ", secondBackAngle=" + secondBackAngle + ", secondSeatMove="
        + secondSeatMove + ", sensingWipers=" + sensingWipers + ", shadeMirror="
        + shadeMirror + ", shoulderSupport=" + shoulderSupport + ", singleCd="
        + singleCd + ", singleDvd=" + singleDvd + ", sixSpeakerSystem="
        + sixSpeakerSystem + ", spareTire=" + spareTire + ", speededUp="
        + speededUp + ", sportSeat=" + sportSeat + ", sportsPackage="
        + sportsPackage + ", stabilityControl=" + stabilityControl
        + ", steeringHeadlight=" + steeringHeadlight + ", stroke=" + stroke
        + ", structure=" + structure + ", tankVolume=" + tankVolume
        + ", temperatureZoneControl=" + temperatureZoneControl
        + ", thirdSeat=" + thirdSeat + ", tpMonitorDevice=" + tpMonitorDevice
        + ", tractionControl=" + tractionControl + ", transmissionType="
        + transmissionType + ", trunkVolume=" + trunkVolume
        + ", twoSpeakerSystem=" + twoSpeakerSystem + ", uvInsulatedGlass="
        + uvInsulatedGlass + ", valveStructure=" + valveStructure
        + ", valvesNum=" + valvesNum + ", virtualMultiCd=" + virtualMultiCd
        + ", waistSupport=" + waistSupport + ", weight=" + weight
        + ", wheelElectric=" + wheelElectric + ", wheelFr=" + wheelFr
        + ", wheelShift=" + wheelShift + ", wheelUd=" + wheelUd
        + ", wheelbase=" + wheelbase + ", width=" + width
        + ", windowAntiTrapHand=" + windowAntiTrapHand + ", workType="
        + workType + ", xenonLight=" + xenonLight + ", zeroTpTravel="
        + zeroTpTravel + "]";
  }
}
