/*
 * Holds the SQL text that builds the local database schema as one static array of statements, and
 * has no methods of its own. The array first lists CREATE TABLE statements, then CREATE INDEX
 * statements that refer to those tables by name, so a caller has to run the statements in array
 * order: an index statement run before its table exists would fail. The tables fall into setup
 * data (Base and Sys prefixes), open orders (Order prefix), history copies of order data (HisOrder
 * and other His prefixes) whose columns largely repeat the Order tables, and tables for
 * reservations, takeaway, printing, call numbers and stock checks. The CREATE TABLE statements
 * have no IF NOT EXISTS clause, so running them against a database that already has a table of
 * that name raises an error. The index statements do carry IF NOT EXISTS, so running them again
 * does nothing.
 */
package com.callerex.yidianhd.db;

/**
 * Other code in the same package reads the schema through the static field as
 * JustBuildTableScriptb2.CREATETABLESQLS, so no instance is needed. Each array element is one
 * statement built by joining string literals with no separator added, so every column piece except
 * the last must end in its own comma: "A INT," + "B INT" gives "A INT,B INT", and a missing comma
 * would merge two column definitions into one. The // notes between the pieces are Java comments
 * and never reach the SQL. Tab escapes inside the literals are only whitespace to SQL, and names
 * in square brackets such as [BAK1] are quoted column names.
 */
public class JustBuildTableScriptb2 {

    /**
     * 用来创建所有的数据库表
     */
    static String[] CREATETABLESQLS = {
            "CREATE TABLE DishKuCun (" +
                    "DishID      VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishName      VARCHAR (50)," +
                    "DishNumber  DECIMAL (18, 2)," +
                    "Memo1        VARCHAR (50)," +
                    "Memo2        VARCHAR (50)," +
                    "Memo3        VARCHAR (50)," +
                    "StoreID      INTEGER  NOT NULL)",

            "CREATE TABLE BaseCaiWuKeMu (" +
                    "UID VARCHAR(32) UNIQUE NOT NULL," +
                    "CWKMName VARCHAR(50) NOT NULL," +
                    "CWKMCode VARCHAR (50) NOT NULL," +
                    "DisplayOrder  INTEGER  NOT NULL," +
                    "IsEnable BOOLEAN NOT NULL," +
                    "StoreID INTEGER  NOT NULL," +
                    "AddUser VARCHAR(32) NOT NULL," +
                    "AddTime DATETIME NOT NULL," +
                    "UpdateUser VARCHAR(32) NOT NULL," +
                    "UpdateTime DATETIME  NOT NULL," +
                    "Memo VARCHAR(64)  NOT NULL," +
                    "IfShiShou BOOLEAN NOT NULL," +
                    "IfQianTai BOOLEAN NOT NULL DEFAULT(1)," +
                    "IfChuZhi BOOLEAN NOT NULL DEFAULT(0)," +
                    "IfShouQuan BOOLEAN NOT NULL DEFAULT(1)," +
                    "CWKMTypeID VARCHAR(32) NOT NULL DEFAULT('')" +
                    ")",

            "CREATE TABLE BaseCaiWuKeMuDiYongQuan (" +
                    "UID           VARCHAR (32) UNIQUE  NOT NULL," +
                    "CWKMID        VARCHAR (32)  NOT NULL," +
                    "StoreID       INTEGER       NOT NULL," +
                    "Number        INTEGER       NOT NULL," +
                    "StartTime     DATETIME      NOT NULL," +
                    "EndTime       DATETIME      NOT NULL," +
                    "CaipinTypeIds TEXT          NOT NULL," +
                    "CaipinIds     TEXT          NOT NULL," +
                    "ShiShouMoney  REAL          NOT NULL," +
                    "DiYongMoney   REAL          NOT NULL," +
                    "GuanLianCWKM  VARCHAR (32)  NOT NULL DEFAULT ('')," +
                    "AddUser       VARCHAR (32)  NOT NULL," +
                    "AddTime       DATETIME      NOT NULL," +
                    "UpdateUser    VARCHAR (32)  NOT NULL," +
                    "UpdateTime    DATETIME      NOT NULL," +
                    "MinPrice      REAL NULL DEFAULT (0))",   //此优惠券最低使用价格

            "CREATE TABLE BaseCaiWuKeMuType (" +
                    "UID        VARCHAR (32) UNIQUE NOT NULL," +
                    "Name       VARCHAR (50) NOT NULL," +
                    "AddTime    DATETIME     NOT NULL," +
                    "AddUser    VARCHAR (32) NOT NULL," +
                    "UpdateTime DATETIME     NOT NULL," +
                    "UpdateUser VARCHAR (32) NOT NULL" +
                    ")",

            "CREATE TABLE BaseCanBie (" +
                    "UID VARCHAR(40) UNIQUE NOT NULL," +
                    "SeqID INTEGER NOT NULL," +
                    "StoreID INTEGER NOT NULL," +
                    "CBName NVARCHAR(50) DEFAULT ('') NOT NULL," +
                    "StartTime TIME  NOT NULL," +
                    "EndTime TIME NOT NULL," +
                    "AddUser VARCHAR(50) DEFAULT ('') NOT NULL," +
                    "AddTime DATETIME  NOT NULL," +
                    "UpdateUser VARCHAR(50) NOT NULL," +
                    "UpdateTime DATETIME  NOT NULL," +
                    "Memo VARCHAR(50) DEFAULT ('') NOT NULL," +
                    "IsEnable BOOLEAN NOT NULL," +
                    "CanPreordain BOOLEAN NOT NULL DEFAULT(1)" +
                    ")",

            "CREATE TABLE BaseDictionary (" +
                    "UID VARCHAR (40)  NOT NULL UNIQUE," +
                    "StoreID\tINTEGER\tNOT NULL," +
                    "DicType    VARCHAR (20)  NOT NULL," +
                    "DicName    NVARCHAR (50) NOT NULL," +
                    "QuickCode  VARCHAR (20)  DEFAULT ('') NOT NULL," +
                    "AddUser    VARCHAR (40)  NOT NULL," +
                    "AddTime    DATETIME      NOT NULL," +
                    "UpdateUser VARCHAR (40)  NOT NULL," +
                    "UpdateTime DATETIME      NOT NULL," +
                    "DisplayOrder INTEGER NULL DEFAULT (0)," +
                    "ZongBuUID varchar(50) NULL DEFAULT ('')" +
                    ")",

            "CREATE TABLE BaseDish (" +
                    "UID          VARCHAR (32)   NOT NULL UNIQUE ," +
                    "TypeID       VARCHAR (32)   DEFAULT ('') NOT NULL," +
                    "DishCode     NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "DishName     NVARCHAR (200) DEFAULT ('') NOT NULL," +
                    "DishName2    NVARCHAR(200)  DEFAULT ('') NULL," +
                    "UnitID       VARCHAR (32)   DEFAULT ('') NOT NULL," +
                    "UnitName     NVARCHAR (10)  DEFAULT ('') NOT NULL," +
                    "QuickCode1   VARCHAR (200)  DEFAULT ('') NOT NULL," +
                    "QuickCode2   VARCHAR (20)   DEFAULT ('') NOT NULL," +
                    "CostMoney    REAL          NOT NULL," +
                    "SalePrice    REAL          DEFAULT (0) NOT NULL," +
                    "MemberPrice  REAL          DEFAULT (0) NOT NULL," +
                    "WebPrice     REAL          NOT NULL," +

                    "IsEnable     BOOLEAN        DEFAULT (1) NOT NULL," +
                    "IsPackage    BOOLEAN        DEFAULT (0)    NOT NULL," +
                    "DisplayOrder INTEGER            DEFAULT (0) NOT NULL," +
                    "StoreID      INTEGER            DEFAULT ('') NOT NULL," +
                    "Memo         VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "MinZheKou    INTEGER            DEFAULT (0) NOT NULL," +

                    "IsCommodity  BOOLEAN            DEFAULT (0) NOT NULL," +
                    "ChangePrice  BOOLEAN            DEFAULT (1) NOT NULL," +
                    "IsPerPerson  BOOLEAN            DEFAULT(0) NOT NULL," +
                    "ChangeWeight BOOLEAN            DEFAULT (0) NOT NULL," +
                    "ChangeZuofa  BOOLEAN            DEFAULT (0) NOT NULL," +
                    "IsTemp       BOOLEAN            DEFAULT (0) NOT NULL," +
                    "AddUser      VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "AddTime      DATETIME       NOT NULL," +
                    "UpdateUser   VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "UpdateTime   DATETIME       NOT NULL," +
                    "BarCode VARCHAR(20) NOT NULL DEFAULT ('')," +
                    "StatisticsTypeID VARCHAR(40) NULL, " +
                    "BAK1         VARCHAR(50) DEFAULT ('') NULL," +
                    "BAK2         VARCHAR(50) DEFAULT ('') NULL," +
                    "BAK3         VARCHAR(50) DEFAULT ('') NULL," +
                    "ZongBuUID    VARCHAR (50)   NULL," +
                    "TiChengPrice REAL  DEFAULT (0) NOT NULL," +
                    "IsPeiCai     BOOLEAN  DEFAULT (0) NOT NULL," +
                    "IsSelfHelp   BOOLEAN  DEFAULT (0) NULL," +
                    "SelfHelpNum   INTEGER  DEFAULT (0) NULL," +
                    "SelfHelpDishUID   VARCHAR (50) DEFAULT ('') NULL," +
                    "SpecsDishUID VARCHAR(50) DEFAULT ('') NULL," +
                    "SpecsUID VARCHAR(50) DEFAULT ('') NULL," +
                    "SpecsName VARCHAR(50) DEFAULT ('') NULL" +
                    ")",

            "CREATE TABLE BaseDishPeiCai(" +
                    "UID VARCHAR(50) NOT NULL UNIQUE," +
                    "DishUID VARCHAR(50) NOT NULL," +
                    "PeiCaiUID VARCHAR(50) NOT NULL," +
                    "StoreID INTEGER NOT NULL," +
                    "GroupID INTEGER NOT NULL," +
                    "AddUser VARCHAR(50) NOT NULL," +
                    "AddTime DATETIME NOT NULL," +
                    "UpdateUser VARCHAR(50) NOT NULL," +
                    "UpdateTime DATETIME NOT NULL" +
                    ")",

            "CREATE TABLE BaseDishType (" +
                    "UID         VARCHAR (32)   DEFAULT (0) NOT NULL UNIQUE," +
                    "TypeName    NVARCHAR (100) DEFAULT ('') NOT NULL," +
                    "TypeCode    NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "PrintOrder  INTEGER            DEFAULT (0) NOT NULL," +
                    "Description NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "IsEnable    BOOLEAN       DEFAULT (1) NOT NULL," +
                    "IsPackage   BOOLEAN       DEFAULT (0)     NOT NULL," +
                    "StoreID     INTEGER            DEFAULT ('') NOT NULL," +
                    "AddUser     VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "AddTime     DATETIME       NOT NULL," +
                    "UpdateUser  VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "UpdateTime  DATETIME       NOT NULL," +
                    "Memo        VARCHAR(50)    DEFAULT ('') NOT NULL," +
                    "ZongBuUID   VARCHAR(50)    NULL," +
                    "IsSelfHelp   BOOLEAN  DEFAULT (0) NULL" +
                    ")",

            "CREATE TABLE BaseDishZuoFa (" +
                    "UID            VARCHAR (32) NOT NULL UNIQUE," +
                    "DishID         VARCHAR (50) DEFAULT ('') NOT NULL," +
                    "ZuoFaID        VARCHAR (50) DEFAULT ('') NOT NULL," +
                    "AddPriceTypeID INTEGER          DEFAULT (1000) NOT NULL," +
                    "AddMoneyPer    REAL        DEFAULT (0) NOT NULL," +
                    "StoreID        INTEGER          DEFAULT ('') NOT NULL," +
                    "AddUser        VARCHAR (50) DEFAULT ('') NOT NULL," +
                    "AddTime        DATETIME     NOT NULL," +
                    "UpdateUser     VARCHAR (50) DEFAULT ('') NOT NULL," +
                    "UpdateTime     DATETIME     NOT NULL," +
                    "Memo           VARCHAR (50) DEFAULT ('') NOT NULL" +
                    ")",

            "CREATE TABLE BaseKouWei (" +
                    "UID        VARCHAR (32)  DEFAULT ((0)) NOT NULL UNIQUE," +
                    "KWName     NVARCHAR (50) DEFAULT ('') NOT NULL," +
                    "KWCode     NVARCHAR (50) DEFAULT ('')  NOT NULL," +
                    "IsEnable   BOOLEAN   DEFAULT (1) NOT NULL," +
                    "StoreID    INTEGER           DEFAULT ('') NOT NULL," +
                    "AddUser    VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "AddTime    DATETIME      NOT NULL," +
                    "UpdateUser VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "UpdateTime DATETIME      NOT NULL," +
                    "Memo       VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "ZongBuUID  VARCHAR(50)" +
                    ")",

            "CREATE TABLE BasePackageDish (" +
                    "UID        VARCHAR (32)    DEFAULT (0) NOT NULL UNIQUE," +
                    "PackageID  VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishID     VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishName   VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "UnitID     VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "UnitName   NVARCHAR (20)   NOT NULL," +
                    "DishNumber REAL  DEFAULT (1) NOT NULL," +
                    "DishTZS    DECIMAL (18, 2) DEFAULT (0) NOT NULL," +
                    "ZuoFaID    VARCHAR (500)    DEFAULT ('') NULL," +
                    "ZuoFaName    NVARCHAR (500)    DEFAULT ('') NULL," +
                    "IfSelect   BOOLEAN         DEFAULT (0) NOT NULL," +
                    "DisplayID  INTEGER             DEFAULT (0) NOT NULL," +
                    "StoreID    INTEGER             DEFAULT ('') NOT NULL," +
                    "AddUser    VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "AddTime    DATETIME        NOT NULL," +
                    "UpdateUser VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "UpdateTime DATETIME        NOT NULL," +
                    "Memo       VARCHAR (50)    DEFAULT ('') NOT NULL" +
                    ")",

            "CREATE TABLE BasePackageReplaceDish (" +
                    "UID           VARCHAR (32) NOT NULL UNIQUE," +
                    "PackageID     VARCHAR (50) DEFAULT ('') NOT NULL," +
                    "PackageDishID VARCHAR (50) DEFAULT ('') NOT NULL," +
                    "ReplaceDishID VARCHAR (50) DEFAULT ('') NOT NULL," +
                    "StoreID       INTEGER      DEFAULT (0) ,"+
                    "DishNumber\t REAL   DEFAULT (1) NOT NULL," +
                    "DishTZS \t\t DECIMAL(18, 2)\t DEFAULT (0) NOT NULL, " +
                    "ZuoFaID \t\t VARCHAR (500)\t DEFAULT ('')  NOT NULL," +
                    "ZuoFaName\t NVARCHAR(500)\t DEFAULT ('') NOT NULL," +
                    "UnitID \t\t VARCHAR (32)    DEFAULT ('') NOT NULL," +
                    "UnitName\t\t VARCHAR(16)\t DEFAULT ('') NOT NULL," +
                    "AddUser       VARCHAR (50) DEFAULT ('') ," +
                    "AddTime       DATETIME ," +
                    "UpdateUser    VARCHAR (50) DEFAULT ('') ," +
                    "UpdateTime    DATETIME ," +
                    "Memo          VARCHAR (50) DEFAULT ('') NOT NULL" +
                    ")",

            "CREATE TABLE BasePrinter (" +
                    "UID      VARCHAR(50)  NOT NULL UNIQUE," +
                    "StoreID\tINTEGER\t\tNOT NULL," +
                    "Name     NVARCHAR (20)  NOT NULL," +
                    "PrinterType INTEGER NOT NULL DEFAULT(1), " +
                    "IPAddress    VARCHAR (50)   NOT NULL," +
                    "ComPort VARCHAR(50) NOT NULL DEFAULT (''), " +
                    "SelectType    INTEGER            NOT NULL," +
                    "CaipinTypeIds TEXT  NOT NULL  DEFAULT (''),"+
                    "CaipinIds     TEXT  NOT NULL  DEFAULT (''),"+
                    "LouCengIds   TEXT  NOT NULL  DEFAULT (''),"+
                    "IsEnable      BOOLEAN DEFAULT (0) NOT NULL," +
                    "DanJuList VARCHAR(500) NOT NULL DEFAULT '', " +
                    "PaperType INTEGER NOT NULL DEFAULT (0)," +
                    "RelatedPrinter VARCHAR(50) NULL DEFAULT (''),"+
                    "Memo1 varchar(50) NOT NULL DEFAULT (''),"+
                    "Memo2 varchar(50) NOT NULL DEFAULT (''),"+
                    "Isbell BIT NULL  DEFAULT (0), " +
                    "BellNum INTEGER NULL DEFAULT (1), " +
                    "BellInterval INTEGER NULL DEFAULT (100), " +
                    "IfZhenDa BIT NULL  DEFAULT (0) , "+
                    "AddTime DATETIME, " +
                    "AddUser VARCHAR(50) DEFAULT (''), " +
                    "UpdateTime DATETIME, " +
                    "UpdateUser VARCHAR(50) DEFAULT (''),"+
                    "BellPrintType INTEGER NOT NULL DEFAULT (1),"+
                    "ControlState INTEGER   NULL DEFAULT (0)"+
                    ")",

            "CREATE TABLE BaseSystemConfig (" +
                    "SystemConfigID    INTEGER   NOT NULL UNIQUE ," +
                    "StoreID           INTEGER\tNOT NULL," +
                    "SystemConfigName  NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "SystemConfigAlias NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "SystemConfigValue NVARCHAR (200) DEFAULT ('') NOT NULL," +
                    "AddUser           VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "AddTime           DATETIME ," +
                    "UpdateUser        VARCHAR (50) DEFAULT ('') ," +
                    "UpdateTime        DATETIME ," +
                    "Memo              VARCHAR (500) DEFAULT ('') NOT NULL," +
                    "SystemConfigTypeName VARCHAR (50) DEFAULT ('')" +
                    ")",

            "CREATE TABLE BaseSystemConfigDefault (" +
                    "SystemConfigID    INTEGER   NOT NULL UNIQUE ," +
                    "SystemConfigName  NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "SystemConfigAlias NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "SystemConfigValue NVARCHAR (200) DEFAULT ('') NOT NULL," +
                    "AddUser           VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "AddTime           DATETIME ," +
                    "UpdateUser        VARCHAR (50) DEFAULT ('') ," +
                    "UpdateTime        DATETIME ," +
                    "Memo              VARCHAR (500) DEFAULT ('') NOT NULL," +
                    "Type              INT NOT NULL DEFAULT (0)," +
                    "SystemConfigTypeName VARCHAR (50) DEFAULT ('')," +
                    "IsVisible         BOOLEAN  NOT NULL DEFAULT(1)" +    //是否显示
                    ")",

            "CREATE TABLE BaseTingMianLouCeng (" +
                    "UID         VARCHAR (32)  NOT NULL UNIQUE ," +
                    "TMLCName    VARCHAR (100) DEFAULT ('') NOT NULL," +
                    "Description VARCHAR (200) DEFAULT ('') NOT NULL," +
                    "IsTemplate  BOOLEAN       NOT NULL," +
                    "IsEnable    BOOLEAN       NOT NULL," +
                    "StoreID     INTEGER       DEFAULT (0) NOT NULL," +
                    "DepartmentID VARCHAR(32)  DEFAULT ('')  NULL," +
                    "AddUser     VARCHAR (32) ," +
                    "AddTime     DATETIME  ," +
                    "UpdateUser  VARCHAR  ," +
                    "UpdateTime  DATETIME  ," +
                    "Memo        VARCHAR (64) " +
                    ")",

            "CREATE TABLE BaseTMLCDish(" +
                    "DishID  VARCHAR(50) NOT NULL," +
                    "TMLCID  VARCHAR(50) NOT NULL," +
                    "StoreID  INTEGER  DEFAULT (0) NOT NULL," +
                    "DishPrice REAL  NOT NULL," +
                    "AddTime  DATETIME NOT NULL," +
                    "AddUser  VARCHAR(50) NOT NULL," +
                    "UpdateTime  DATETIME NOT NULL," +
                    "UpdateUser VARCHAR(50) NOT NULL" +
                    ")",

            //权限赋值专用表
            "CREATE TABLE BaseUserRight (" +
                    "UID        VARCHAR (50) NOT NULL UNIQUE," +
                    "StoreID    INTEGER      NOT NULL," +
                    "RightID    INTEGER      NOT NULL," +
                    "UserID     VARCHAR (50) NOT NULL," +
                    "IsAllow    BOOLEAN      NOT NULL," +
                    "AddTime    DATETIME ," +
                    "AddUser    VARCHAR (40)," +
                    "UpdateTime DATETIME," +
                    "UpdateUser VARCHARL" +
                    ")",

            "CREATE TABLE BaseZheKouDetail (" +
                    "UID        VARCHAR (32) NOT NULL UNIQUE ," +
                    "TemplateID VARCHAR (40) DEFAULT ('') NOT NULL," +
                    "Parameters REAL        DEFAULT (0) NOT NULL," +
                    "DiscountPrice REAL DEFAULT (0) NOT NULL," +
                    "XXType     INTEGER      DEFAULT (0) NOT NULL," +
                    "XXID       VARCHAR (50) DEFAULT ('') NOT NULL," +
                    "StoreID    INTEGER      DEFAULT (0)," +
                    "IsRefParameters BOOLEAN DEFAULT (0)," +
                    "AddUser    VARCHAR (50)," +
                    "AddTime    DATETIME," +
                    "UpdateUser VARCHAR," +
                    "UpdateTime DATETIME,"+
                    "Memo       VARCHAR (50)" +
                    ")",

            "CREATE TABLE BaseZheKouTemplate (" +
                    "UID        VARCHAR (32)   NOT NULL UNIQUE," +
                    "TempName   NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "TempCode   VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "Parameters REAL DEFAULT (100) NOT NULL," +
                    "IsEnable   BOOLEAN      DEFAULT (1) NOT NULL," +
                    "StoreID    INTEGER      DEFAULT (0) NOT NULL," +
                    "NeedMember BOOLEAN\t   DEFAULT (0) NOT NULL," +
                    "MinMemberLevel INTEGER      DEFAULT (1) NOT NULL," +
                    "CanBieID   VARCHAR(255)   DEFAULT ('') NOT NULL," +
                    "AddUser    VARCHAR (40)," +
                    "AddTime    DATETIME," +
                    "UpdateUser VARCHAR (50)," +
                    "UpdateTime DATETIME ,"+
                    "Memo       VARCHAR (50)," +
                    "CaiPuIDs   VARCHAR(2000) NOT NULL DEFAULT (''),"+   //菜谱
                    "IsHuiYuanPrice BOOLEAN   DEFAULT (0) NOT NULL," +//是否使用会员价格
                    "ZheKouLimit REAL DEFAULT (0) NOT NULL," +         //优惠限制
                    "ZongBuUID VARCHAR(50)" +
                    ")",

            "CREATE TABLE BaseZheKouRight (" +
                    "UID         VARCHAR(32) NOT NULL UNIQUE," +
                    "StoreID     INTEGER NOT NULL," +
                    "ZheKouID    VARCHAR(32) NOT NULL," +
                    "UserID      VARCHAR(50) NOT NULL," +
                    "AddTime     DATETIME NOT NULL," +
                    "AddUser     VARCHAR(40) NOT NULL," +
                    "UpdateTime  DATETIME NOT NULL," +
                    "UpdateUser  VARCHAR(40) NOT NULL" +
                    ")",

            "CREATE TABLE BaseZhuoTai (" +
                    "UID          VARCHAR (32)  NOT NULL UNIQUE," +
                    "ZTCode       VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "ZTName       NVARCHAR (50) DEFAULT ('') NOT NULL," +
                    "TMLCID       VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "MaxPeopleNum INTEGER       DEFAULT (10) NOT NULL," +
                    "MinPeopleNum INTEGER       DEFAULT (0) NOT NULL," +
                    "MinMoney     REAL         NOT NULL," +
                    "IsEnable     BOOLEAN      DEFAULT (1) NOT NULL," +
                    "IsTemp \t\tBOOLEAN      DEFAULT (0) NOT NULL," +
                    "ParentID     VARCHAR (32) DEFAULT ('')," +
                    "DisplayID    INTEGER      NOT NULL," +
                    "StoreID      INTEGER      DEFAULT (0) NOT NULL," +
                    "AddUser      VARCHAR (50)," +
                    "AddTime      DATETIME ,"+
                    "UpdateUser   VARCHAR (50)," +
                    "UpdateTime   DATETIME," +
                    "Memo         VARCHAR (50),"+
                    "CanPreordain BOOLEAN  DEFAULT (1) NOT NULL," + //是否可供预定
                    "ZhuoTaiType  VARCHAR(50) DEFAULT('') NULL,"+
                    "ZTQuickCode  VARCHAR(50) DEFAULT ('') NULL,"+//预订助记码
                    "MinXiaoFeiType INTEGER NOT NULL DEFAULT (0)" + //ZhuoTaiType类型中对应的最低消费模式
                    ")",

            "CREATE TABLE BaseZuoFa (" +
                    "UID            VARCHAR (32)  DEFAULT ('') NOT NULL UNIQUE," +
                    "ZuoFaName      NVARCHAR (50) DEFAULT ('') NOT NULL," +
                    "QuickCode      VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "IsEnable       BOOLEAN       DEFAULT (1) NOT NULL," +
                    "StoreID        INTEGER  DEFAULT (0) NOT NULL," +
                    "AddUser        VARCHAR (50)," +
                    "AddTime        DATETIME ," +
                    "UpdateUser     VARCHAR (50)," +
                    "UpdateTime     DATETIME ," +
                    "Memo           VARCHAR (50)," +
                    "AddPriceTypeID INTEGER NOT NULL," +  //加价类型
                    "AddMoneyPer    REAL  DEFAULT (0) NOT NULL," + //加价百分比
                    "ZongBuUID      VARCHAR(50),"+
                    "ZuoFaTypeID    varchar(50) NULL"+     //做法类型id
                    ")",

            //做法类型
            "CREATE TABLE BaseZuoFaType(" +
                    "UID varchar(50) NOT NULL," +
                    "TypeName VARCHAR(50) NOT NULL," +
                    "QuickCode VARCHAR(50) NOT NULL," +
                    "IsEnable BOOLEAN NOT NULL," +
                    "GroupID int NOT NULL," +
                    "StoreID int NOT NULL," +
                    "AddUser VARCHAR(50) NOT NULL," +
                    "AddTime DATETIME NOT NULL," +
                    "UpdateUser VARCHAR(50) NOT NULL," +
                    "UpdateTime DATETIME NOT NULL," +
                    "Memo VARCHAR(50) NOT NULL" +
                    ")",

            //消费类型
            "CREATE TABLE BaseXiaoFeiLeiXing(" +
                    "UID VARCHAR(40) NOT NULL UNIQUE," +
                    "Name VARCHAR(40) NOT NULL DEFAULT (''),"+
                    "StoreID INTEGER NOT NULL," +
                    "GroupID INTEGER NOT NULL," +
                    "IfJiShi BOOLEAN NOT NULL DEFAULT (0)," +
                    "JiShiMoShi INTEGER NULL, " +
                    "JiShiFeiYong REAL NULL, " +
                    "IsEnable BOOLEAN NULL DEFAULT (1)," +
                    "DepositType INTEGER NULL DEFAULT (1)," +        // 预置消费 按次数还是按时间
                    "DepositPrice REAL NULL DEFAULT (0)," +           //预置数值 默认0
                    "AddTime DATETIME NOT NULL," +
                    "AddUser VARCHAR(40) NOT NULL DEFAULT (''),"+
                    "UpdateTime DATETIME NOT NULL, "+
                    "UpdateUser VARCHAR(40) NOT NULL DEFAULT ('')" +
                    ")",

            //消费类型明细
            "CREATE TABLE BaseXiaoFeiLeiXingDetail(" +
                    "UID  VARCHAR(40) NOT NULL UNIQUE," +
                    "XFLXUID VARCHAR(40) NOT NULL," +
                    "DishID VARCHAR(40) NOT NULL," +
                    "Type INTEGER NOT NULL," +       //类型 0:菜品 1:菜品分类
                    "Number INTEGER NOT NULL," +     //数量
                    "StoreID INTEGER NOT NULL," +
                    "GroupID VARCHAR(40) NOT NULL," +
                    "AddTime DATETIME NOT NULL," +
                    "AddUser VARCHAR(40) NOT NULL DEFAULT ('')," +
                    "UpdateTime DATETIME NOT NULL, "+
                    "UpdateUser VARCHAR(40) NOT NULL DEFAULT ('')" +
                    ")",
            //统计类别
            "CREATE TABLE BaseDishStatisticsType(" +
                    "UID  VARCHAR(40) NOT NULL UNIQUE," +
                    "StoreID  INT NOT NULL," +
                    "StatisticsCode  VARCHAR(40) NOT NULL, " +
                    "StatisticsName  NVARCHAR(50) NOT NULL, " +
                    "IsEnable   BOOLEAN   DEFAULT (0) NOT NULL," +
                    "AddUser  VARCHAR(40) NOT NULL, " +
                    "AddTime  DATETIME NOT NULL," +
                    "UpdateUser VARCHAR(40) NOT NULL, " +
                    "UpdateTime  DATETIME NOT NULL" +
                    ")",

            //用户绑定角色
            "CREATE TABLE BaseUserJueSe(" +
                    "UID VARCHAR(32) NOT NULL UNIQUE," +
                    "UserID VARCHAR(32) NOT NULL," +
                    "JueSeUID VARCHAR(32) NOT NULL," +
                    "StoreID INTEGER  NOT NULL," +
                    "AddUser VARCHAR(50) NOT NULL," +
                    "AddTime DATETIME  NOT NULL,"+
                    "UpdateUser VARCHAR(50) NOT NULL," +
                    "UpdateTime DATETIME  NOT NULL"+
                    ")",

            //角色维护表
            "CREATE TABLE BaseJueSe(" +
                    "UID VARCHAR(32) NOT NULL UNIQUE," +
                    "Name VARCHAR(50) NOT NULL," +
                    "StoreID INTEGER NOT NULL," +
                    "RightIds VARCHAR(2000) NOT NULL," +//权限集合  0 表示无权限 1表示有权限
                    "AddUser VARCHAR(50) NOT NULL,"+
                    "AddTime DATETIME NOT NULL," +
                    "UpdateUser VARCHAR(50) NOT NULL," +
                    "UpdateTime DATETIME NOT NULL"+
                    ")",

            //订单班次表 ，记录每次订单班次信息。
            "CREATE TABLE OrderBanCi (" +
                    "UID            VARCHAR (40)  NOT NULL UNIQUE," +
                    "UserID         VARCHAR (40)  DEFAULT ('') NOT NULL," + //当前班次的用户ID
                    "UserName       NVARCHAR (20) NOT NULL," +  //当前班次的用户名称
                    "StartTime      DATETIME NOT NULL," +     //开班时间，即上班时间
                    "EndTime        DATETIME," +               //下班时间
                    "IfJieBan       BOOLEAN    DEFAULT (0) NOT NULL," + //是否接班 接班即为0 未接班即交班为1
                    "IfJiaoZhang    BOOLEAN    DEFAULT (0) NOT NULL," +
                    "IfJiuShui      BOOLEAN    DEFAULT (0) NULL," +
                    "BanCiHao       VARCHAR (50) DEFAULT ('') NOT NULL," +
                    "StoreID        INTEGER     DEFAULT (0) NOT NULL," +
                    "JiaoZhangMoney REAL        DEFAULT (0) NOT NULL," +
                    "Memo1          VARCHAR (50) DEFAULT ('') NULL," +  //备用字段
                    "Memo2          VARCHAR (50) DEFAULT ('') NULL," +  //备用字段
                    "AddTime        DATETIME," +                          //记录更新时间
                    "AddUser        VARCHAR (40)" +                          //用户id
                    ");",

            "CREATE TABLE OrderFanJieSuan (" +
                    "UID                 VARCHAR (40)   NOT NULL UNIQUE," +
                    "StoreID             INTEGER        DEFAULT (0) NOT NULL," +
                    "OrderID             VARCHAR (40)   DEFAULT ('') NOT NULL," +
                    "OrderCode           NVARCHAR (40)  DEFAULT ('') NOT NULL," +
                    "JieSuanOrderID      VARCHAR (40)   DEFAULT ('') NOT NULL," +
                    "FanJieSuanMoney     REAL          NOT NULL," +
                    "FanJieSuanNum       INTEGER       DEFAULT (0) NOT NULL," +
                    "OrderFanJieSuanDesc NVARCHAR (100) DEFAULT ('') ," +
                    "Memo1               TEXT ," +
                    "Memo2               NVARCHAR (50)  ," +
                    "AddUser             VARCHAR (40),"+
                    "AddTime             DATETIME  ," +
                    "UpdateUser          VARCHAR (40),"+
                    "UpdateTime          DATETIME " +
                    ")",

            "CREATE TABLE OrderGuQing (" +
                    "UID         VARCHAR (32)    NOT NULL UNIQUE," +
                    "StoreID     INTEGER             NOT NULL," +
                    "DishID      VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishNumber  DECIMAL (18, 2) DEFAULT (0) NOT NULL," +
                    "GQStartTime DATETIME        NOT NULL," +
                    "GQEndTime   DATETIME        NOT NULL," +
                    "GQType      INTEGER             NOT NULL," +
                    "CanBieID    VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "AddUser     VARCHAR (50)   ," +
                    "AddTime     DATETIME  ," +
                    "UpdateUser  VARCHAR (50) ," +
                    "UpdateTime  DATETIME   ," +
                    "Memo        VARCHAR (50)" +
                    ")",

            "CREATE TABLE OrderInfo (" +
                    "UID               VARCHAR (32)   NOT NULL UNIQUE," +
                    "StoreID           INTEGER        DEFAULT (0) NOT NULL," +
                    "OrderCode         NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "TMLCID            VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "IsMember          BOOLEAN        DEFAULT (0) NOT NULL," +
                    "IsFromWeb         BOOLEAN        DEFAULT (0) NOT NULL," +
                    "PriceType         INTEGER\t\t\tDEFAULT (1) NOT NULL," +    //表示点此订单时对各类消费默认选择默认取值 1-其他  2-会员  3-VIP  4-自定义
                    "TotalPeopleNum    INTEGER\t\t\tDEFAULT (1) NOT NULL," +   //订单就餐的总人数
                    "MemberID          VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "MemberName        VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "MemberLevel\t\t INTEGER        DEFAULT (0) NOT NULL," +
                    "OrderStatus       TINYINT        DEFAULT (0) NOT NULL," +		//0  已经结算   1 未付款  2 挂帐 3 免单 4 赠送
                    "PreordainTypeID   VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "PreordainID       VARCHAR (50)   DEFAULT ('') NOT NULL," +


                    "OrderYuanShiMoney REAL          DEFAULT (0) NOT NULL," +//订单原始总金额
                    "OrderCostMoney    REAL          DEFAULT (0) NOT NULL," +//订单成本金额
                    "OrderShiJiMoney   REAL          DEFAULT (0) NOT NULL," +//订单实际金额
                    "OrderZheKouMoney  REAL          DEFAULT (0) NOT NULL," +//订单优惠金额
                    "OrderYouMianMoney REAL\t\t   DEFAULT (0) NOT NULL," +//订单优免金额
                    "OrderMoLingMoney  REAL\t\t   DEFAULT (0) NOT NULL," +//订单抹零金额
                    "OrderMemberMoney  REAL\t\t   DEFAULT (0) NOT NULL," +//订单会员金额
                    "FaPiaoMoney       REAL          DEFAULT (0) NOT NULL," +//订单发票金额
                    "OrderFenTanShiShouMoney REAL  DEFAULT (0) NOT NULL," +//订单AA制实收金额
                    "OrderDesc         NVARCHAR (500) DEFAULT ('false') NOT NULL," +
                    "IsMerge           BOOLEAN       DEFAULT (0) NOT NULL," +
                    "MergeTag          NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "BeginTime         DATETIME       ," +
                    "EndTime           DATETIME      ," +
                    "FanJieSuanNum     INTEGER       DEFAULT (0) NOT NULL," +
                    "SongDanNum        INTEGER       DEFAULT (0) NOT NULL," +
                    "Source            INTEGER       DEFAULT (0) NULL," +
                    "AddUser           VARCHAR (50) ," +
                    "AddTime           DATETIME     ," +
                    "AddName           NVARCHAR (15) ," +
                    "UpdateUser        VARCHAR (50)  ," +
                    "UpdateTime        DATETIME    ," +
                    "Memo              NVARCHAR (500) DEFAULT (''),"+
                    "TaiKaHao          VARCHAR (50)   DEFAULT ('') ," +
                    "JieSuanUserID     VARCHAR (40)   ," +
                    "JieSuanUserName   NVARCHAR (50) ," +
                    "JieSuanTime       DATETIME      ," +
                    "LianTaiMark       VARCHAR (2)   DEFAULT ('') NOT NULL," +                 	//是否有联台标识
                    "BanCiHaoID        VARCHAR (40)  DEFAULT ('') NOT NULL," +
                    "IsWaiMai          BOOLEAN       DEFAULT (0)  NULL,"+
                    "ManagerID         VARCHAR (50)  DEFAULT ('')  NULL,"+
                    "ManagerName       NVARCHAR (50)  DEFAULT ('')  NULL,"+
                    "IsEnterPayQueue   BOOLEAN       DEFAULT (0) NOT NULL," +
                    "[BAK1]            VARCHAR(50) DEFAULT ('') NULL," +
                    "[BAK2]            VARCHAR(50) DEFAULT ('') NULL," +
                    "[BAK3]            VARCHAR(50) DEFAULT ('') NULL," +
                    "[BAK4]            VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "[BAK5]            TEXT  DEFAULT ('') NOT NULL," +
                    "[BAK6]            VARCHAR(50) DEFAULT ('') NULL," +
                    "[BAK7]            VARCHAR(50) DEFAULT ('') NULL," +
                    "ReportFormat      INTEGER     DEFAULT (0) NOT NULL"+
                    ")",

            "CREATE TABLE OrderJieSuan (" +
                    "UID           VARCHAR (32)   NOT NULL UNIQUE," +
                    "StoreID       INTEGER        DEFAULT (0) NOT NULL," +
                    "OrderID       VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "OrderCode     NVARCHAR (50)  DEFAULT ('')," +
                    "CWKMID        VARCHAR (50)   DEFAULT ('') NOT NULL," +//财务科目
                    "CWKMName      NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "ShouDaoMoney  REAL          DEFAULT (0) NOT NULL," +
                    "ZhaoLingMoney REAL          DEFAULT (0) NOT NULL," +
                    "ShiShouMoney  REAL          DEFAULT (0) NOT NULL," +
                    "JieSuanType   INTEGER        DEFAULT (0) NOT NULL," +
                    "JieSuanDesc   NVARCHAR (500) DEFAULT ('') NOT NULL," +
                    "JieSuanOrder  INTEGER        DEFAULT (1) NOT NULL," +
                    "IsValid       BOOLEAN        DEFAULT (1) NOT NULL," +
                    "Memo1         NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "Memo2         NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "Memo3         NTEXT  DEFAULT ('') NOT NULL," +
                    "AddUser       VARCHAR (40),"+ //用户名称
                    "AddTime       DATETIME  ," +
                    "UpdateUser    VARCHAR (40) ," +
                    "UpdateTime    DATETIME " +
                    ")",


            "CREATE TABLE OrderPackageDishDetail (" +
                    "UID                VARCHAR (32)    NOT NULL UNIQUE ," +
                    "OrderID\t          VARCHAR (40)    NOT NULL," +
                    "StoreID\t\t\t  INTEGER\t\t  DEFAULT (0) NOT NULL," +
                    "OrderZhuoTaiDishID VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "PackageID          VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "OrderZhuoTaiID     VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishID             VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishName           NVARCHAR (200)  DEFAULT ('') NOT NULL," +
                    "DishTypeID         VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishTypeName       VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "UnitID             VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "UnitName           NVARCHAR (50)   NOT NULL," +
                    "DishNum            REAL DEFAULT (0) NOT NULL," +		//原数量
                    "IsSelect           BOOLEAN             DEFAULT (0) NOT NULL," +		//是否可选中 1不可选 0可选中
                    "DishTuiCaiNum      REAL DEFAULT (0) NOT NULL," +       //退菜数量
                    "DishZengSongNum    REAL DEFAULT (0) NOT NULL," +		//赠送数量
                    "DishNumOK          BOOLEAN    DEFAULT (1) NOT NULL," + 		//是否是有效的(是否已送单)
                    "DishTZS            REAL DEFAULT (0) NOT NULL," +
                    "DishPrice          REAL           DEFAULT (0) NOT NULL," +     //点菜单价
                    "DishVIPPrice       REAL           DEFAULT (0) NOT NULL," +     //点菜会员价
                    "DishWebPrice       REAL           DEFAULT (0) NOT NULL," +     //点菜 网络价
                    "DishTotalMoney     REAL           DEFAULT (0) NOT NULL," +     //点菜总金额
                    "DishZheKouMoney    REAL           DEFAULT (0) NOT NULL," +     //点菜折扣金额
                    "DishPaidMoney      REAL           DEFAULT (0) NOT NULL," +     //点菜实收金额 -自定义
                    "DishCostMoney      REAL           DEFAULT (0) NOT NULL," +
                    "DishTiChengMoney   REAL           DEFAULT (0) NULL," +
                    "FenTanDishPrice    REAL           DEFAULT (0) NOT NULL," +
                    "FenTanDishPaidMoney    REAL     DEFAULT (0) NOT NULL," +
                    "DishStatusDesc     NVARCHAR (50) ," +							//菜品状态描述
                    "DishStatusID       INTEGER         DEFAULT (0) NOT NULL," +	//菜品状态ID 1 待上菜 2 已上菜 3 已申请退菜  4 已退菜（已退菜，流水中将不再出现）
                    "WaiterID           VARCHAR (50)    DEFAULT ('') NOT NULL," +	//提交订单人ID
                    "WaiterName         NVARCHAR (15)   DEFAULT ('') NOT NULL," +	//提交订单人名称
                    "DishDisplayOrder   INTEGER        DEFAULT (1) NOT NULL," +	//菜品显示顺序
                    "ShangCaiShiJian    DATETIME  ," +   							//上菜时间
                    "IfHuaCai           BOOLEAN        DEFAULT (0) NOT NULL," +		//标记菜品是否为划菜
                    "HuaCaiNum          VARCHAR (10)    DEFAULT ('') NULL," +	//划菜份数
                    "IsTemp             BOOLEAN        DEFAULT (0) NOT NULL," +		//标记菜品是否为临时菜
                    "IsTeJia            BOOLEAN         DEFAULT (0) NOT NULL," +
                    "ZuoFaIDs           VARCHAR (500)   DEFAULT ('') NOT NULL," +	// a,b,c
                    "ZuoFaNames         NVARCHAR (500)  DEFAULT ('') NOT NULL," +	//  a,b,c
                    "KouWeiIDS          VARCHAR (500)   DEFAULT ('') NOT NULL," +	//  a,b,c
                    "KouWeiNames        NVARCHAR (500)  DEFAULT ('') NOT NULL," +	//  a,b,c
                    "Memo1              NVARCHAR (500)  DEFAULT ('') NOT NULL," +	//备注  -记录退菜原因及是否退菜  -记录修改价格后菜价，把会员价也放到里面。
                    "Memo2              NVARCHAR (500)  DEFAULT ('') NOT NULL," +
                    "Memo3              NVARCHAR (500)  DEFAULT ('') NULL," +
                    "Memo4              NVARCHAR (500)  DEFAULT ('') NULL," +
                    "Memo5              NVARCHAR (500)  DEFAULT ('') NULL," +
                    "Memo6              NVARCHAR (500)  DEFAULT ('') NULL," +
                    "AddUser            VARCHAR (40)    DEFAULT ('') NOT NULL," +            //添加用户名称
                    "AddTime            DATETIME," +    //提交时间
                    "UpdateUser         VARCHAR (40)    DEFAULT ('') NOT NULL," +            //更新最后菜进行操作用户，如退菜 赠菜 修改数量 修改菜品价格用户名
                    "UpdateTime         DATETIME," +
                    "SongDanUserName   NVARCHAR (40) ," +
                    "SongDanTime       DATETIME," +

                    "  ParentID         VARCHAR (50)    DEFAULT ('')  NULL," +                     //父ID   - 特价菜
                    "TuiCaiSum         REAL             DEFAULT (0) NULL," +                     //退菜总数量   - 特价菜

                    "Spec             NVARCHAR(20) DEFAULT ('') NULL" +   //规格

                    ")",
            //订单支付方式关联表
            "CREATE TABLE OrderPayMethod (" +
                    "UID                   VARCHAR (40) NOT NULL UNIQUE," +
                    "Name                  VARCHAR (20) NOT NULL," +
                    "FinancialAccountsID   VARCHAR (50) NOT NULL," +
                    "FinancialAccountsName VARCHAR (50) NOT NULL," +
                    "IsRealPaid            BOOLEAN      NOT NULL," +
                    "AddTime               DATETIME     NULL," +
                    "AddUser               VARCHAR (40) NULL," +
                    "UpdateTime            DATETIME     NULL," +
                    "UpdateUser            VARCHAR (40) NULL" +
                    ")",


            "CREATE TABLE OrderTuiCaiDish (" +
                    "UID                 VARCHAR (32)    NOT NULL UNIQUE," +
                    "OrderID\t           VARCHAR (40)    NOT NULL," +
                    "StoreID             INTEGER         DEFAULT (0) NOT NULL," +
                    "OrderZhuoTaiID      VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "OrderZhuoTaiDishID  VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "IsPackage           BOOLEAN         DEFAULT (0) NOT NULL," +	//退菜菜品是否是套餐
                    "PackageDishDetailID VARCHAR (50)    DEFAULT ('') NOT NULL," +	//退菜菜品是否是 套餐选中菜品 ID
                    "TuiCaiDesc          NVARCHAR (500)  DEFAULT ('') NOT NULL," +	//退菜备注
                    "DishPrice\t\t   REAL \t\tDEFAULT(0) NOT NULL,"+
                    "DishNum             REAL\t\t  DEFAULT (0) NOT NULL," +
                    "TZSNum              REAL\t\t  DEFAULT (0) NOT NULL," +
                    "AddTime             DATETIME  ," +
                    "AddUser             VARCHAR (40)  " +
                    ")",


            "CREATE TABLE OrderZengSongDish (" +
                    "UID                 VARCHAR (32)    NOT NULL UNIQUE," +
                    "OrderID\t           VARCHAR (40)    NOT NULL," +
                    "StoreID             INTEGER         DEFAULT (0) NOT NULL," +
                    "OrderZhuoTaiID      VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "OrderZhuoTaiDishID  VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "IsPackage           BOOLEAN         DEFAULT (0) NOT NULL," +	//赠送菜品是否是套餐
                    "PackageDishDetailID VARCHAR (50)    DEFAULT ('') NOT NULL," +	//赠送菜品是否是 套餐选中菜品 ID
                    "ZengSongDesc        NVARCHAR (500)  DEFAULT ('') NOT NULL," +	//赠送备注
                    "DishNum             REAL DEFAULT (0) NOT NULL," +
                    "TZSNum              REAL DEFAULT (0) NOT NULL," +
                    "AddTime             DATETIME  ," +
                    "AddUser             VARCHAR (40) " +
                    ")",


            "CREATE TABLE OrderZheKou (" +
                    "UID      VARCHAR (32)    NOT NULL UNIQUE," +
                    "StoreID   INTEGER  DEFAULT (0) NOT NULL," +
                    "OrderID        VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "OrderCode      VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "ZKID           VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "ZKName         VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "ZKZiDingYi     REAL DEFAULT (0) NOT NULL," +
                    "ZheKouType      INTEGER        DEFAULT (0) NOT NULL," +//1 整单优惠 2 菜品折扣 3 表示系统优惠
                    "AddUser     VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "AddUserName   NVARCHAR (15)  DEFAULT ('') NOT NULL," +
                    "ShouQuanRenID VARCHAR (50)   DEFAULT ('') NOT NULL," +//授权ID
                    "AddTime DATETIME , "+
                    "UpdateUser VARCHAR(50) , "+
                    "UpdateTime DATETIME,"+
                    "ZheKouSource INTEGER NOT NULL DEFAULT(1),"+
                    "BAK1 VARCHAR(50) NOT NULL DEFAULT(''),"+
                    "BAK2 VARCHAR(50) NOT NULL DEFAULT(''),"+
                    "AttachZheKouID VARCHAR(50) NULL DEFAULT('')" +  //会员绑定的优惠ID
                    ")",


            "CREATE TABLE OrderZhuoTai (" +
                    "UID              VARCHAR (32)  NOT NULL UNIQUE," +
                    "StoreID          INTEGER       DEFAULT (0) NOT NULL," +
                    "OrderID          VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "ZhuoTaiID        VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "ZhuoTaiName      NVARCHAR (50) DEFAULT ('') NOT NULL," +
                    "ZTPeopleNum      INTEGER       DEFAULT (1) NOT NULL," +
                    "ZhuoTaiDishOrder INTEGER       DEFAULT (0) NOT NULL," +

                    "WaiterID         VARCHAR (50)  DEFAULT ('') NULL," +
                    "WaiterName       NVARCHAR (50) DEFAULT ('') NULL," +
                    "Memo             NVARCHAR (50) DEFAULT ('') NOT NULL," +

                    "AddUser          VARCHAR (50)  ," +
                    "AddTime          DATETIME ," +
                    "UpdateUser       VARCHAR (40) ," +
                    "UpdateTime       DATETIME," +

                    "BAK1             VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "BAK2             VARCHAR (50)  DEFAULT ('') NOT NULL" +

                    ")",


            "CREATE TABLE OrderZhuoTaiDish (" +
                    "UID              VARCHAR (32)    NOT NULL UNIQUE," +
                    "StoreID          INTEGER         DEFAULT (0) NOT NULL," +
                    "OrderID \t\t\tVARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "OrderZhuoTaiID   VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishID           VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishName         NVARCHAR (200)  DEFAULT ('') NOT NULL," +
                    "DishTypeID       VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishTypeName     VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "UnitID           VARCHAR (40)    DEFAULT ('') NOT NULL," +
                    "UnitName         NVARCHAR (20)   NOT NULL," +
                    "DishNum          REAL\t       DEFAULT (0) NOT NULL," +
                    "DishTuiCaiNum    REAL\t\tDEFAULT (0) NOT NULL," +
                    "DishZengSongNum  REAL\t\tDEFAULT (0) NOT NULL," +
                    "DishNumOK        BOOLEAN         DEFAULT (0) NOT NULL," +			//是否是有效的
                    "DishTZS          REAL\t\tDEFAULT (0) NOT NULL," +
                    "DishPrice        REAL           DEFAULT (0) NOT NULL," +
                    "DishVIPPrice     REAL           DEFAULT (0) NOT NULL," +
                    "DishWebPrice     REAL           DEFAULT (0) NOT NULL," +
                    "DishZuoFaMoney   REAL           DEFAULT (0) NOT NULL," +
                    "DishTotalMoney   REAL           DEFAULT (0) NOT NULL," +
                    "DishZheKouMoney  REAL           DEFAULT (0) NOT NULL," +
                    "DishPaidMoney    REAL           DEFAULT (0) NOT NULL," +   //点菜实收金额

                    "DishCostMoney    REAL           DEFAULT (0) NOT NULL," +
                    "DishTiChengMoney   REAL         DEFAULT (0) NULL," +
                    "FenTanDishPrice  REAL           DEFAULT (0) NOT NULL," +
                    "FenTanDishPaidMoney    REAL     DEFAULT (0) NOT NULL," +

                    "DishStatusDesc   NVARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "DishStatusID     INTEGER         DEFAULT (0) NOT NULL," +
                    "WaiterID         VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "WaiterName       NVARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "IsPackage        BOOLEAN         DEFAULT (0) NOT NULL," +
                    "BatchID          INTEGER         NOT NULL," +
                    "DishDisplayOrder INTEGER         DEFAULT (1) NOT NULL," +
                    "ShangCaiShiJian  DATETIME        ," +
                    "IsHuaCai         BOOLEAN         DEFAULT (0) NOT NULL," +//标记菜品是否为划菜
                    "HuaCaiNum        VARCHAR (10)    DEFAULT ('') NULL," +	//划菜份数
                    "IsTemp           BOOLEAN         DEFAULT (0) NOT NULL," +//标记菜品是否为临时菜
                    "IsTeJia          BOOLEAN         DEFAULT (0) NOT NULL," +
                    "ZuoFaIDs         VARCHAR (500)   DEFAULT ('') NOT NULL," + // a,b,c
                    "ZuoFaNames       NVARCHAR (500)  DEFAULT ('') NOT NULL," + //  a,b,c
                    "KouWeiIDS        VARCHAR (500)   DEFAULT ('') NOT NULL," + // a,b,c
                    "KouWeiNames      NVARCHAR (500)  DEFAULT ('') NOT NULL," + //  a,b,c
                    "Memo1            NVARCHAR (500)  DEFAULT ('') NOT NULL," + //  记录修改价格原因，第一次单价 第一次折后单价,是否称重。
                    "Memo2            NVARCHAR (500)  DEFAULT ('') NOT NULL," + //备注  -记录 品尝送、 现赠送  则记录此信息。
                    "Memo3            NVARCHAR (500)  DEFAULT ('') NULL," + 	//备注  -记录退菜原因。
                    "Memo4            NVARCHAR (500)  DEFAULT ('') NULL," +    //备注  -记录退菜
                    "Memo5            NVARCHAR (500)  DEFAULT ('') NULL," +    //备注  -记录退菜
                    "Memo6            NVARCHAR (500)  DEFAULT ('') NULL," +	//备注   外卖补加备注+人数

                    "AddUser          VARCHAR (40)    DEFAULT ('') NOT NULL," +
                    "AddTime          DATETIME   ," +
                    "UpdateUser       VARCHAR (40) ," + 					//更新最后菜进行操作用户，如退菜 赠菜 修改数量 修改菜品价格用户名
                    "UpdateTime       DATETIME," +
                    "SongDanUserName   NVARCHAR (40) ," +
                    "SongDanTime       DATETIME," +

                    "  ParentID         VARCHAR (50)    DEFAULT ('')  NULL," +                 //父ID   - 特价菜
                    "ZheKouParam     REAL   DEFAULT (100) NOT NULL,"+                        //记录菜品折扣  1~100 100表示为原价
                    "ShiTeJiaParam    VARCHAR (50)    DEFAULT ('')  NULL," +                 //记录是否使用特价
                    "ActivityParam     VARCHAR (50)   DEFAULT ('')  NULL," +                   //记录活动参数（格式：ActivityID&优惠菜品&优惠数值）
                    "ActivityTimes    INTEGER  DEFAULT (0)  NOT NULL," +                     //限制次数字段,表示当前活动下购买的次数
                    "ActivityMode    INTEGER  DEFAULT (1)  NOT NULL," +                     //活动使用顺序
                    "OriginPrice      money DEFAULT (0) NOT NULL," +                          //原始菜品价格

                    "Spec             NVARCHAR(20) DEFAULT ('') NULL," +                            //规格
                    "Memo7            NVARCHAR (50)  DEFAULT ('') NULL," +     //备注  -记录退菜原因。
                    "Memo8            NVARCHAR (50)  DEFAULT ('') NULL" +    //备注   -记录类型（如：增加菜品0 赠送菜品1 退菜2 点单类型 0 表示退菜 1表示赠菜）收银联功能

                    ")",

            "CREATE TABLE OrderWaiMaiAddress (" +
                    "UID              VARCHAR (32)  NOT NULL UNIQUE," +
                    "OrderId          VARCHAR (32)  NOT NULL," +
                    "Code             VARCHAR (50)  NOT NULL," +  //订单code  两个渠道，code不一样 用code修改订单状态
                    "Source           INTEGER  DEFAULT (0) NOT NULL," +    //1 百度 2 饿了么 3 POI 4 美团 5 返回饿了么订单信息
                    "MemberId         VARCHAR (32)  DEFAULT ('') NOT NULL," +
                    "Address          NVARCHAR (150)  DEFAULT ('') NOT NULL," +
                    "LinkName         NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "LinkTel          VARCHAR (200)  DEFAULT ('') NOT NULL," +    //多个手机号按照逗号分割
                    "ArriveTime       VARCHAR (25)  DEFAULT (0) NOT NULL," + //配送时间
                    "Sender           NVARCHAR(50)  DEFAULT ('') NULL," +    //配送人信息 格式 姓名+手机号

                    "HasSend          BOOLEAN       DEFAULT (0) NOT NULL," + //是否已完成配送
                    "HasPay           BOOLEAN       DEFAULT (0) NOT NULL," + //是否已支付
                    "HasAccept        BOOLEAN       DEFAULT (1) NOT NULL," +  //是否同意接单
                    "HasRefused       BOOLEAN       DEFAULT (0) NOT NULL," +//是否取消了订单

                    "Bak1             VARCHAR(500)  DEFAULT ('') NULL," + //百度 美团 整单打包费
                    "Bak2             VARCHAR(500)  DEFAULT ('') NULL," + //百度 美团 其他费用合计
                    "Bak3             VARCHAR(500)  DEFAULT ('') NULL," + //百度 美团 取消订单理由

                    "AddTime          DATETIME NOT NULL," +
                    "AddUser          VARCHAR (50) NOT NULL," +
                    "Bak4             VARCHAR(500)  DEFAULT ('') NULL," + //百度 美团 处理订单时间戳
                    "Bak5             VARCHAR(500)  DEFAULT ('') NULL," +
                    "Bak6             VARCHAR(500)  DEFAULT ('') NULL," +
                    "Bak7             Text  DEFAULT ('') NULL," +
                    "Bak8             Text  DEFAULT ('') NULL" +
                    ")",

            "CREATE TABLE HisOrderBanCi (" +
                    "UID            VARCHAR (40)  NOT NULL UNIQUE," +
                    "UserID         VARCHAR (40)  DEFAULT ('') NOT NULL," + //当前班次的用户ID
                    "UserName       NVARCHAR (20) NOT NULL," +  //当前班次的用户名称
                    "StartTime      DATETIME NOT NULL," +     //开班时间，即上班时间
                    "EndTime        DATETIME NOT NULL," +               //下班时间
                    "IfJieBan       BOOLEAN    DEFAULT (0) NOT NULL," + //是否接班 接班即为0 未接班即交班为1
                    "IfJiaoZhang    BOOLEAN    DEFAULT (0) NOT NULL," +
                    "IfJiuShui      BOOLEAN    DEFAULT (0) NULL," +
                    "BanCiHao       VARCHAR (50) DEFAULT ('') NOT NULL," +
                    "StoreID        INTEGER     DEFAULT (0) NOT NULL," +
                    "JiaoZhangMoney REAL        DEFAULT (0) NOT NULL," +
                    "Memo1          VARCHAR (50) DEFAULT ('') NULL," +  //备用字段
                    "Memo2          VARCHAR (50) DEFAULT ('') NULL," +  //备用字段
                    "AddTime        DATETIME," +                          //记录更新时间
                    "AddUser        VARCHAR (40)" +                          //用户id
                    ");",

            "CREATE TABLE HisOrderFanJieSuan (" +
                    "UID                 VARCHAR (40)   NOT NULL UNIQUE," +
                    "StoreID             INTEGER        DEFAULT (0) NOT NULL," +
                    "OrderID             VARCHAR (40)   DEFAULT ('') NOT NULL," +
                    "OrderCode           NVARCHAR (40)  DEFAULT ('') NOT NULL," +
                    "JieSuanOrderID      VARCHAR (40)   DEFAULT ('') NOT NULL," +
                    "FanJieSuanMoney     REAL          NOT NULL," +
                    "FanJieSuanNum       INTEGER       DEFAULT (0) NOT NULL," +
                    "OrderFanJieSuanDesc NVARCHAR (100) DEFAULT ('') ," +
                    "Memo1               TEXT ," +
                    "Memo2               NVARCHAR (50)  ," +
                    "AddUser             VARCHAR (40),"+
                    "AddTime             DATETIME  ," +
                    "UpdateUser          VARCHAR (40),"+
                    "UpdateTime          DATETIME " +
                    ")",

            "CREATE TABLE HisOrderGuQing (" +
                    "UID         VARCHAR (32)    NOT NULL UNIQUE," +
                    "StoreID     INTEGER             NOT NULL," +
                    "DishID      VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishNumber  DECIMAL (18, 2) DEFAULT (0) NOT NULL," +
                    "GQStartTime DATETIME        NOT NULL," +
                    "GQEndTime   DATETIME        NOT NULL," +
                    "GQType      INTEGER             NOT NULL," +
                    "CanBieID    VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "AddUser     VARCHAR (50)   ," +
                    "AddTime     DATETIME  ," +
                    "UpdateUser  VARCHAR (50) ," +
                    "UpdateTime  DATETIME   ," +
                    "Memo        VARCHAR (50)" +
                    ")",

            "CREATE TABLE HisOrderInfo (" +
                    "UID               VARCHAR (32)   NOT NULL UNIQUE," +
                    "StoreID           INTEGER        DEFAULT (0) NOT NULL," +
                    "OrderCode         NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "TMLCID            VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "IsMember          BOOLEAN        DEFAULT (0) NOT NULL," +
                    "IsFromWeb         BOOLEAN        DEFAULT (0) NOT NULL," +
                    "PriceType         INT\t\t\tDEFAULT (1) NOT NULL," +    //表示点此订单时对各类消费默认选择默认取值 1-其他  2-会员

                    "TotalPeopleNum    INT\t\t\tDEFAULT (1) NOT NULL," +   //订单就餐的总人数
                    "MemberID          VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "MemberName        VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "MemberLevel\t\t INTEGER        DEFAULT (0) NOT NULL," +
                    "OrderStatus       TINYINT        DEFAULT (0) NOT NULL," +		//0  已经结算   1 未付款
                    "PreordainTypeID   VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "PreordainID       VARCHAR (50)   DEFAULT ('') NOT NULL," +

                    "OrderYuanShiMoney REAL          DEFAULT (0) NOT NULL," +//订单原始总金额
                    "OrderCostMoney    REAL          DEFAULT (0) NOT NULL," +//订单成本金额
                    "OrderShiJiMoney   REAL          DEFAULT (0) NOT NULL," +//订单实际金额
                    "OrderZheKouMoney  REAL          DEFAULT (0) NOT NULL," +//订单优惠金额
                    "OrderYouMianMoney REAL\t\t   DEFAULT (0) NOT NULL," +//订单优免金额
                    "OrderMoLingMoney  REAL\t\t   DEFAULT (0) NOT NULL," +//订单抹零金额
                    "OrderMemberMoney  REAL\t\t   DEFAULT (0) NOT NULL," +//订单会员金额
                    "FaPiaoMoney       REAL          DEFAULT (0) NOT NULL," +//订单发票金额
                    "OrderFenTanShiShouMoney  REAL  DEFAULT (0) NOT NULL," +
                    "OrderDesc         NVARCHAR (500) DEFAULT ('false') NOT NULL," +
                    "IsMerge           BOOLEAN       DEFAULT (0) NOT NULL," +
                    "MergeTag          NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "BeginTime         DATETIME       ," +
                    "EndTime           DATETIME      ," +
                    "FanJieSuanNum     INTEGER       DEFAULT (0) NOT NULL," +
                    "SongDanNum        INTEGER       DEFAULT (0) NULL," +
                    "Source            INTEGER       DEFAULT (0) NULL," +
                    "AddUser           VARCHAR (50) ," +
                    "AddTime           DATETIME     ," +
                    "AddName           NVARCHAR (15) ," +
                    "UpdateUser        VARCHAR (50)  ," +
                    "UpdateTime        DATETIME    ," +
                    "Memo              NVARCHAR (500) DEFAULT (''),"+
                    "TaiKaHao          VARCHAR (50) DEFAULT ('') ," +
                    "JieSuanUserID     VARCHAR (40)   ," +
                    "JieSuanUserName   NVARCHAR (50) ," +
                    "JieSuanTime       DATETIME      ," +
                    "LianTaiMark       VARCHAR (2)   DEFAULT ('') NOT NULL," +
                    "BanCiHaoID        VARCHAR (40)  DEFAULT ('') NOT NULL," +
                    "IsWaiMai          BOOLEAN       DEFAULT (0)  NULL,"+
                    "ManagerID         VARCHAR (50)  DEFAULT ('')  NULL,"+
                    "ManagerName       NVARCHAR (50)  DEFAULT ('')  NULL,"+
                    "IsEnterPayQueue   BOOLEAN       DEFAULT (1) NOT NULL," +
                    "[BAK1]            VARCHAR(50) DEFAULT ('') NULL," +
                    "[BAK2]            VARCHAR(50) DEFAULT ('') NULL," +
                    "[BAK3]            VARCHAR(50) DEFAULT ('') NULL," +
                    "[BAK4]            VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "[BAK5]            TEXT  DEFAULT ('') NOT NULL," +
                    "[BAK6]            VARCHAR(50) DEFAULT ('') NULL," +
                    "[BAK7]            VARCHAR(50) DEFAULT ('') NULL," +
                    "ReportFormat      INTEGER     DEFAULT (0) NOT NULL"+
                    ")",

            "CREATE TABLE HisOrderJieSuan (" +
                    "UID           VARCHAR (32)   NOT NULL UNIQUE," +
                    "StoreID       INTEGER        DEFAULT (0) NOT NULL," +
                    "OrderID       VARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "OrderCode     NVARCHAR (50)  DEFAULT ('')," +
                    "CWKMID        VARCHAR (50)   DEFAULT ('') NOT NULL," +//财务科目
                    "CWKMName      NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "ShouDaoMoney  REAL          DEFAULT (0) NOT NULL," +
                    "ZhaoLingMoney REAL          DEFAULT (0) NOT NULL," +
                    "ShiShouMoney  REAL          DEFAULT (0) NOT NULL," +
                    "JieSuanType   INTEGER        DEFAULT (0) NOT NULL," +
                    "JieSuanDesc   NVARCHAR (500) DEFAULT ('') NOT NULL," +
                    "JieSuanOrder  INTEGER        DEFAULT (1) NOT NULL," +
                    "IsValid       BOOLEAN        DEFAULT (1) NOT NULL," +
                    "Memo1         NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "Memo2         NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "Memo3         NTEXT  DEFAULT ('') NOT NULL," +
                    "AddUser       VARCHAR (40),"+ //用户名称
                    "AddTime       DATETIME  ," +
                    "UpdateUser    VARCHAR (40) ," +
                    "UpdateTime    DATETIME " +
                    ")",

            "CREATE TABLE HisOrderPackageDishDetail (" +
                    "UID                VARCHAR (32)    NOT NULL UNIQUE ," +
                    "OrderID\t          VARCHAR (40)    NOT NULL," +
                    "StoreID\t\t\t  INTEGER\t\t  DEFAULT (0) NOT NULL," +
                    "OrderZhuoTaiDishID VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "PackageID          VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "OrderZhuoTaiID     VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishID             VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishName           NVARCHAR (200)  DEFAULT ('') NOT NULL," +
                    "DishTypeID         VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishTypeName       VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "UnitID             VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "UnitName           NVARCHAR (50)   NOT NULL," +
                    "DishNum            REAL DEFAULT (0) NOT NULL," +		//原数量
                    "IsSelect           BOOLEAN             DEFAULT (0) NOT NULL," +		//是否可选中 1不可选 0可选中
                    "DishTuiCaiNum      REAL DEFAULT (0) NOT NULL," +
                    "DishZengSongNum    REAL DEFAULT (0) NOT NULL," +		//赠送数量
                    "DishNumOK          BOOLEAN    DEFAULT (1) NOT NULL," + 		//是否是有效的(是否已送单)
                    "DishTZS            REAL DEFAULT (0) NOT NULL," +
                    "DishPrice          REAL           DEFAULT (0) NOT NULL," +     //点菜单价
                    "DishVIPPrice       REAL           DEFAULT (0) NOT NULL," +     //点菜会员价
                    "DishWebPrice       REAL           DEFAULT (0) NOT NULL," +     //点菜 网络价
                    "DishTotalMoney     REAL           DEFAULT (0) NOT NULL," +     //点菜总金额
                    "DishZheKouMoney    REAL           DEFAULT (0) NOT NULL," +     //点菜折扣金额
                    "DishPaidMoney      REAL           DEFAULT (0) NOT NULL," +     //点菜实收金额 -自定义
                    "DishCostMoney      REAL           DEFAULT (0) NOT NULL," +
                    "DishTiChengMoney   REAL           DEFAULT (0) NULL," +
                    "FenTanDishPrice    REAL           DEFAULT (0) NOT NULL," +
                    "FenTanDishPaidMoney    REAL     DEFAULT (0) NOT NULL," +
                    "DishStatusDesc     NVARCHAR (50) ," +							//菜品状态描述
                    "DishStatusID       INTEGER         DEFAULT (0) NOT NULL," +	//菜品状态ID 1 待上菜 2 已上菜 3 已申请退菜  4 已退菜（已退菜，流水中将不再出现）
                    "WaiterID           VARCHAR (50)    DEFAULT ('') NOT NULL," +	//提交订单人ID
                    "WaiterName         NVARCHAR (15)   DEFAULT ('') NOT NULL," +	//提交订单人名称
                    "DishDisplayOrder   INTEGER        DEFAULT (1) NOT NULL," +	//菜品显示顺序
                    "ShangCaiShiJian    DATETIME  ," +   							//上菜时间
                    "IfHuaCai           BOOLEAN        DEFAULT (0) NOT NULL," +		//标记菜品是否为划菜
                    "HuaCaiNum          VARCHAR (10)    DEFAULT ('') NULL," +	//划菜份数
                    "IsTemp             BOOLEAN        DEFAULT (0) NOT NULL," +		//标记菜品是否为临时菜
                    "IsTeJia            BOOLEAN         DEFAULT (0) NOT NULL," +
                    "ZuoFaIDs           VARCHAR (500)   DEFAULT ('') NOT NULL," +	// a,b,c
                    "ZuoFaNames         NVARCHAR (500)  DEFAULT ('') NOT NULL," +	//  a,b,c
                    "KouWeiIDS          VARCHAR (500)   DEFAULT ('') NOT NULL," +	//  a,b,c
                    "KouWeiNames        NVARCHAR (500)  DEFAULT ('') NOT NULL," +	//  a,b,c
                    "Memo1              NVARCHAR (500)  DEFAULT ('') NOT NULL," +	//备注  -记录退菜原因及是否退菜  -记录修改价格后菜价，把会员价也放到里面。
                    "Memo2              NVARCHAR (500)  DEFAULT ('') NOT NULL," +
                    "Memo3              NVARCHAR (500)  DEFAULT ('') NULL," +
                    "Memo4              NVARCHAR (500)  DEFAULT ('') NULL," +
                    "Memo5              NVARCHAR (500)  DEFAULT ('') NULL," +
                    "Memo6              NVARCHAR (500)  DEFAULT ('') NULL," +
                    "AddUser            VARCHAR (40)    DEFAULT ('') NOT NULL," +            //添加用户名称
                    "AddTime            DATETIME," +    //提交时间
                    "UpdateUser         VARCHAR (40)    DEFAULT ('') NOT NULL," +            //更新最后菜进行操作用户，如退菜 赠菜 修改数量 修改菜品价格用户名
                    "UpdateTime         DATETIME," +
                    "SongDanUserName   NVARCHAR (40) ," +
                    "SongDanTime       DATETIME," +

                    "  ParentID         VARCHAR (50)    DEFAULT ('')  NULL," +                     //父ID
                    "TuiCaiSum         REAL             DEFAULT (0) NULL," +                     //退菜总数量   - 特价菜

                    "Spec             NVARCHAR(20) DEFAULT ('') NULL" +   //规格

                    ")",

            "CREATE TABLE HisOrderPayMethod (" +
                    "UID                   VARCHAR (40) NOT NULL UNIQUE," +
                    "Name                  VARCHAR (20) NOT NULL," +
                    "FinancialAccountsID   VARCHAR (50) NOT NULL," +
                    "FinancialAccountsName VARCHAR (50) NOT NULL," +
                    "IsRealPaid            BOOLEAN      NOT NULL," +
                    "AddTime               DATETIME     NULL," +
                    "AddUser               VARCHAR (40) NULL," +
                    "UpdateTime            DATETIME     NULL," +
                    "UpdateUser            VARCHAR (40) NULL" +
                    ")",


            "CREATE TABLE HisOrderTuiCaiDish (" +
                    "UID                 VARCHAR (32)    NOT NULL UNIQUE," +
                    "OrderID\t           VARCHAR (40)    NOT NULL," +
                    "StoreID             INTEGER         DEFAULT (0) NOT NULL," +
                    "OrderZhuoTaiID      VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "OrderZhuoTaiDishID  VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "IsPackage           BOOLEAN         DEFAULT (0) NOT NULL," +	//退菜菜品是否是套餐
                    "PackageDishDetailID VARCHAR (50)    DEFAULT ('') NOT NULL," +	//退菜菜品是否是 套餐选中菜品 ID
                    "TuiCaiDesc          NVARCHAR (500)  DEFAULT ('') NOT NULL," +	//退菜备注
                    "DishPrice\t\t   REAL \t\tDEFAULT(0) NOT NULL,"+
                    "DishNum             REAL\t\t  DEFAULT (0) NOT NULL," +
                    "TZSNum              REAL\t\t  DEFAULT (0) NOT NULL," +
                    "AddTime             DATETIME  ," +
                    "AddUser             VARCHAR (40)  " +
                    ")",


            "CREATE TABLE HisOrderZengSongDish (" +
                    "UID                 VARCHAR (32)    NOT NULL UNIQUE," +
                    "OrderID\t           VARCHAR (40)    NOT NULL," +
                    "StoreID             INTEGER         DEFAULT (0) NOT NULL," +
                    "OrderZhuoTaiID      VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "OrderZhuoTaiDishID  VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "IsPackage           BOOLEAN         DEFAULT (0) NOT NULL," +	//赠送菜品是否是套餐
                    "PackageDishDetailID VARCHAR (50)    DEFAULT ('') NOT NULL," +	//赠送菜品是否是 套餐选中菜品 ID
                    "ZengSongDesc        NVARCHAR (500)  DEFAULT ('') NOT NULL," +	//赠送备注
                    "DishNum             REAL DEFAULT (0) NOT NULL," +
                    "TZSNum              REAL DEFAULT (0) NOT NULL," +
                    "AddTime             DATETIME  ," +
                    "AddUser             VARCHAR (40) " +
                    ")",


            "CREATE TABLE HisOrderZheKou (" +
                    "UID      VARCHAR (32)    NOT NULL UNIQUE," +
                    "StoreID   INTEGER  DEFAULT (0) NOT NULL," +
                    "OrderID        VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "OrderCode      VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "ZKID           VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "ZKName         VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "ZKZiDingYi     REAL DEFAULT (0) NOT NULL," +
                    "ZheKouType      INTEGER        DEFAULT (0) NOT NULL," +//1 整单优惠 2 菜品折扣 3 表示系统优惠
                    "AddUser     VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "AddUserName   NVARCHAR (15)  DEFAULT ('') NOT NULL," +
                    "ShouQuanRenID VARCHAR (50)   DEFAULT ('') NOT NULL," +//授权ID
                    "AddTime DATETIME , "+
                    "UpdateUser VARCHAR(50) , "+
                    "UpdateTime DATETIME,"+
                    "ZheKouSource INTEGER NOT NULL DEFAULT(1),"+
                    "BAK1 VARCHAR(50) NOT NULL DEFAULT(''),"+
                    "BAK2 VARCHAR(50) NOT NULL DEFAULT(''),"+
                    "AttachZheKouID VARCHAR(50) NULL DEFAULT('')" +
                    ")",


            "CREATE TABLE HisOrderZhuoTai (" +
                    "UID              VARCHAR (32)  NOT NULL UNIQUE," +
                    "StoreID          INTEGER       DEFAULT (0) NOT NULL," +
                    "OrderID          VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "ZhuoTaiID        VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "ZhuoTaiName      NVARCHAR (50) DEFAULT ('') NOT NULL," +
                    "ZTPeopleNum      INTEGER       DEFAULT (1) NOT NULL," +
                    "ZhuoTaiDishOrder INTEGER       DEFAULT (0) NOT NULL," +

                    "WaiterID         VARCHAR (50)  DEFAULT ('') NULL," +
                    "WaiterName       NVARCHAR (50) DEFAULT ('') NULL," +
                    "Memo             NVARCHAR (50) DEFAULT ('') NOT NULL," +

                    "AddUser          VARCHAR (50)  ," +
                    "AddTime          DATETIME ," +
                    "UpdateUser       VARCHAR (40) ," +
                    "UpdateTime       DATETIME," +

                    "BAK1             VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "BAK2             VARCHAR (50)  DEFAULT ('') NOT NULL" +

                    ")",


            "CREATE TABLE HisOrderZhuoTaiDish (" +
                    "UID              VARCHAR (32)    NOT NULL UNIQUE," +
                    "StoreID          INTEGER         DEFAULT (0) NOT NULL," +
                    "OrderID \t\t\tVARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "OrderZhuoTaiID   VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishID           VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishName         NVARCHAR (200)  DEFAULT ('') NOT NULL," +
                    "DishTypeID       VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "DishTypeName     VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "UnitID           VARCHAR (40)    DEFAULT ('') NOT NULL," +
                    "UnitName         NVARCHAR (20)   NOT NULL," +
                    "DishNum          REAL\t       DEFAULT (0) NOT NULL," +
                    "DishTuiCaiNum    REAL\t\tDEFAULT (0) NOT NULL," +
                    "DishZengSongNum  REAL\t\tDEFAULT (0) NOT NULL," +
                    "DishNumOK        BOOLEAN         DEFAULT (0) NOT NULL," +			//是否是有效的
                    "DishTZS          REAL\t\tDEFAULT (0) NOT NULL," +
                    "DishPrice        REAL           DEFAULT (0) NOT NULL," +
                    "DishVIPPrice     REAL           DEFAULT (0) NOT NULL," +
                    "DishWebPrice     REAL           DEFAULT (0) NOT NULL," +
                    "DishZuoFaMoney   REAL           DEFAULT (0) NOT NULL," +
                    "DishTotalMoney   REAL           DEFAULT (0) NOT NULL," +
                    "DishZheKouMoney  REAL           DEFAULT (0) NOT NULL," +
                    "DishPaidMoney    REAL           DEFAULT (0) NOT NULL," +   //点菜实收金额

                    "DishCostMoney    REAL           DEFAULT (0) NOT NULL," +
                    "DishTiChengMoney   REAL         DEFAULT (0) NULL," +
                    "FenTanDishPrice    REAL           DEFAULT (0) NOT NULL," +
                    "FenTanDishPaidMoney  REAL     DEFAULT (0) NOT NULL," +

                    "DishStatusDesc   NVARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "DishStatusID     INTEGER         DEFAULT (0) NOT NULL," +
                    "WaiterID         VARCHAR (50)    DEFAULT ('') NOT NULL," +
                    "WaiterName       NVARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "IsPackage        BOOLEAN         DEFAULT (0) NOT NULL," +
                    "BatchID          INTEGER         NOT NULL," +
                    "DishDisplayOrder INTEGER         DEFAULT (1) NOT NULL," +
                    "ShangCaiShiJian  DATETIME        ," +
                    "IsHuaCai         BOOLEAN         DEFAULT (0) NOT NULL," +//标记菜品是否为划菜
                    "HuaCaiNum        VARCHAR (10)    DEFAULT ('') NULL," +	//划菜份数
                    "IsTemp           BOOLEAN         DEFAULT (0) NOT NULL," +//标记菜品是否为临时菜
                    "IsTeJia            BOOLEAN         DEFAULT (0) NOT NULL," +
                    "ZuoFaIDs         VARCHAR (500)   DEFAULT ('') NOT NULL," + // a,b,c
                    "ZuoFaNames       NVARCHAR (500)  DEFAULT ('') NOT NULL," + //  a,b,c
                    "KouWeiIDS        VARCHAR (500)   DEFAULT ('') NOT NULL," + // a,b,c
                    "KouWeiNames      NVARCHAR (500)  DEFAULT ('') NOT NULL," + //  a,b,c
                    "Memo1            NVARCHAR (500)  DEFAULT ('') NOT NULL," + //  记录修改价格原因，第一次单价 第一次折后单价。
                    "Memo2            NVARCHAR (500)  DEFAULT ('') NOT NULL," +
                    "Memo3            NVARCHAR (500)  DEFAULT ('') NULL," + 	//备注  -记录退菜原因。
                    "Memo4            NVARCHAR (500)  DEFAULT ('') NULL," +
                    "Memo5              NVARCHAR (500)  DEFAULT ('') NULL," +    //备注  -记录退菜原因。
                    "Memo6              NVARCHAR (500)  DEFAULT ('') NULL," +	//备注   -记录打印标签的数量

                    "AddUser          VARCHAR (40)    DEFAULT ('') NOT NULL," +
                    "AddTime          DATETIME   ," +
                    "UpdateUser       VARCHAR (40) ," +
                    "UpdateTime       DATETIME," +
                    "SongDanUserName   NVARCHAR (40) ," +
                    "SongDanTime       DATETIME," +

                    "  ParentID         VARCHAR (50)    DEFAULT ('') NULL," +                 //父ID   - 特价菜
                    "ZheKouParam     REAL   DEFAULT (100) NOT NULL,"+                        //记录菜品折扣  1~100 100表示为原价
                    "ShiTeJiaParam    VARCHAR (50)    DEFAULT ('')  NULL," +                 //记录是否使用特价
                    "ActivityParam     VARCHAR (50)   DEFAULT ('')  NULL," +                   //记录活动参数（格式：ActivityID&优惠菜品&优惠数值）
                    "ActivityTimes    INTEGER  DEFAULT (0)  NOT NULL," +                     //限制次数字段,表示当前活动下购买的次数
                    "ActivityMode    INTEGER  DEFAULT (1)  NOT NULL," +                     //活动使用顺序
                    "OriginPrice      money DEFAULT (0) NOT NULL," +                          //原始菜品价格

                    "Spec             NVARCHAR(20) DEFAULT ('') NULL," +                            //规格
                    "Memo7            NVARCHAR (50)  DEFAULT ('') NULL," +     //备注   -记录类型（如：增加菜品0 赠送菜品1 退菜2 点单类型 0 表示退菜 1表示赠菜）收银联功能
                    "Memo8            NVARCHAR (50)  DEFAULT ('') NULL" +    //备注   -记录类型（如：增加菜品0 赠送菜品1 退菜2 点单类型 0 表示退菜 1表示赠菜）收银联功能

                    ")",

            "CREATE TABLE HisOrderWaiMaiAddress (" +
                    "UID              VARCHAR (32)  NOT NULL UNIQUE," +
                    "OrderId          VARCHAR (32)  NOT NULL," +
                    "Code             VARCHAR (50)  NOT NULL," +  //订单code  两个渠道，code不一样 用code修改订单状态
                    "Source           INTEGER  DEFAULT (0) NOT NULL," +    //1 百度 2 饿了么 3 POI 4 美团 5 返回饿了么订单信息
                    "MemberId         VARCHAR (32)  DEFAULT ('') NOT NULL," +
                    "Address          NVARCHAR (150)  DEFAULT ('') NOT NULL," +
                    "LinkName         NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "LinkTel          VARCHAR (200)  DEFAULT ('') NOT NULL," +    //多个手机号按照逗号分割
                    "ArriveTime       VARCHAR (25)  DEFAULT (0) NOT NULL," + //配送时间
                    "Sender           NVARCHAR(50)  DEFAULT ('') NULL," +    //配送人信息 格式 姓名+手机号

                    "HasSend          BOOLEAN       DEFAULT (0) NOT NULL," + //是否已完成配送
                    "HasPay           BOOLEAN       DEFAULT (0) NOT NULL," + //是否已支付
                    "HasAccept        BOOLEAN       DEFAULT (1) NOT NULL," +  //是否同意接单
                    "HasRefused       BOOLEAN       DEFAULT (0) NOT NULL," +//是否取消了订单

                    "Bak1             VARCHAR(500)  DEFAULT ('') NULL," + //百度 美团 整单打包费
                    "Bak2             VARCHAR(500)  DEFAULT ('') NULL," + //百度 美团 其他费用合计
                    "Bak3             VARCHAR(500)  DEFAULT ('') NULL," + //百度 美团 取消订单理由

                    "AddTime          DATETIME NOT NULL," +
                    "AddUser          VARCHAR (50) NOT NULL," +
                    "Bak4             VARCHAR(500)  DEFAULT ('') NULL," + //百度 美团 处理订单时间戳
                    "Bak5             VARCHAR(500)  DEFAULT ('') NULL," +
                    "Bak6             VARCHAR(500)  DEFAULT ('') NULL," +
                    "Bak7             Text  DEFAULT ('') NULL," +
                    "Bak8             Text  DEFAULT ('') NULL" +
                    ")",
            //上传数据
            "CREATE TABLE UploadedDataTmp (" +
                    "UID              VARCHAR (32)  NOT NULL UNIQUE," +
                    "Client           NVARCHAR (50) DEFAULT ('') NOT NULL" +
                    ")",
            //上传数据
            "CREATE TABLE UploadedData (" +
                    "UID              VARCHAR (32)  NOT NULL UNIQUE," +
                    "AddTime          DATETIME   NOT NULL" +
                    ")",

            "CREATE TABLE SysGroupUser (" +
                    "UID              VARCHAR (50)  NOT NULL UNIQUE," +
                    "GroupID          INTEGER  NOT NULL," +
                    "StoreID          INTEGER  NOT NULL," +
                    "UserID           NVARCHAR (50)  NOT NULL," +  //手机号
                    "TrueName         NVARCHAR (50)  NOT NULL," +
                    "Password         VARCHAR (1024)  NOT NULL," +  //密码
                    "CurrentToken     VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "AllStore         BOOLEAN  DEFAULT ((1)) NOT NULL," +
                    "StoreList        VARCHAR (1024)  DEFAULT ('') NOT NULL," +
                    "MACBind          VARCHAR (50)  DEFAULT ('') NOT NULL," +      //所有写在一个字段中，包括imei
                    "Telephone        VARCHAR (20)   NOT NULL," +
                    "QQ               VARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "WXID             VARCHAR (100)  DEFAULT ('') NOT NULL," +
                    "ShouQuanCode     VARCHAR(50)  DEFAULT ('') NOT NULL," +      //授权码
                    "CheckCode        INTEGER  DEFAULT ((0)) NOT NULL," +
                    "LastCheckTime    DATETIME  NOT NULL," +
                    "IsManager        BOOLEAN  DEFAULT ((0)) NOT NULL," +      //是否管理员
                    "PasswordBak      VARCHAR (50)   NOT NULL," +      //备用密码
                    "IsEnable         BOOLEAN  DEFAULT (1) NOT NULL," +
                    "YouMian          REAL     DEFAULT (100) NOT NULL," + //营销设置
                    "AddTime          DATETIME   NOT NULL," +
                    "AddUser          VARCHAR (40)  NOT NULL," +
                    "UpdateTime       DATETIME   NOT NULL," +
                    "UpdateUser       VARCHAR (40)  NOT NULL," +
                    "OtherAccountType VARCHAR(50) NOT NULL DEFAULT('')," + //非会员其他账户类型
                    "OtherUserName    VARCHAR(50) NOT NULL DEFAULT('')," + //非会员其他账户用户名
                    "OtherPassWord    VARCHAR(1024) NOT NULL DEFAULT('')," + //非会员其他账户密码
                    "IsGuestManager   BOOLEAN  DEFAULT ((1)) NOT NULL," +      //是否访客管理员(访客管理员只能查看并修改顾客资料，不能读取修改会员资料)
                    "YouMianBiLi      INTEGER  DEFAULT (100) NULL," + //营销设置
                    "ZheKouBiLi       INTEGER  DEFAULT (100) NULL" + //营销设置
                    ")",

            "CREATE TABLE SysRight (" +
                    "RightID         INTEGER NOT NULL," +
                    "RightName       NVARCHAR(10) NOT NULL," + //前台显示的权限名称
                    "RightType       INTEGER NOT NULL," + //  1文件夹 2文件  0 已删除 1为保留权限  2为基础权限
                    "PageName        VARCHAR(250) NOT NULL," + //标题
                    "ClassName       VARCHAR(250) NOT NULL," +  //顶级父名称
                    "Sort            INTEGER NOT NULL DEFAULT (0)" +
                    ")",

            "CREATE TABLE SysStoreInfo (" +
                    "UID              INTEGER  NOT NULL UNIQUE," +
                    "GroupID          INTEGER  DEFAULT (0) NOT NULL," +
                    "StoreName        NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "Province         NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "City             NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "RegionID         VARCHAR (50)   DEFAULT ('') NOT NULL," +  //区属 服务费范围
                    "Address          NVARCHAR (100) NOT NULL," +				//详细地址
                    "PostCode         CHAR (6)       DEFAULT ('') NOT NULL," + //邮政编码
                    "ContactName      NVARCHAR (10)  DEFAULT ('') NOT NULL," +
                    "Telephone        VARCHAR (12)   DEFAULT ('') NOT NULL," +
                    "BankType         INTEGER        NOT NULL," +
                    "BankAccountName  NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "BankAccount      NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "IsSingleStore    BIT            DEFAULT ((1)) NOT NULL," +
                    "WeiXinID\t\t    VARCHAR(50)    DEFAULT ('') NOT NULL," +
                    " AddTime          DATETIME       DEFAULT (getdate()) NOT NULL," +
                    "AddUser          VARCHAR (50)   NOT NULL," +
                    "UpdateTime       DATETIME       DEFAULT (getdate()) NOT NULL," +
                    "UpdateUser       VARCHAR (40)   NOT NULL," +
                    "CaiPuUID         VARCHAR(40) NULL, "+
                    "CaiPuName        NVARCHAR(40) NULL,"+
                    "BrandUID         VARCHAR(40) NULL, "+
                    "BrandName        NVARCHAR(40) NULL, "+
                    "StoreType        INTEGER NOT NULL DEFAULT 0,"+
                    "DistributionCenterID INTEGER NULL, " +      //中心仓库ID
                    "JingDu           NVARCHAR(50) NULL, " +
                    "WeiDu            NVARCHAR(50) NULL, " +
                    "ImgUrl           NVARCHAR(150) NULL,"+                         //店铺图片路径
                    "IfShowInWeixin   BOOLEAN  DEFAULT(0) NOT NULL"+
                    ")",

            "CREATE TABLE SysGroupInfo (" +
                    "UID             INTEGER NOT NULL UNIQUE," +
                    "GroupName       NVARCHAR (50)  NOT NULL," +
                    "Province        NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "City            NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "RegionID        VARCHAR (50)   DEFAULT ('') NOT NULL," +  //区属 服务费范围
                    "Address         NVARCHAR (100) NOT NULL," +				//详细地址
                    "PostCode        CHAR (6)       DEFAULT ('') NOT NULL," + //邮政编码
                    "ContactName     NVARCHAR (10)  DEFAULT ('') NOT NULL," +
                    "Telephone       VARCHAR (12)   DEFAULT ('') NOT NULL," +
                    "BankType        INTEGER        NOT NULL," +
                    "BankAccountName  NVARCHAR (50)  DEFAULT ('') NOT NULL," +
                    "BankAccount     NVARCHAR (50)   DEFAULT ('') NOT NULL," +
                    "IsSingleStore   BIT             DEFAULT (1) NOT NULL," +
                    "AddTime         DATETIME       DEFAULT (getdate()) NOT NULL," +
                    "AddUser         VARCHAR (50)   NOT NULL," +
                    "UpdateTime      DATETIME       DEFAULT (getdate()) NOT NULL," +
                    "UpdateUser      VARCHAR (40)   NOT NULL," +
                    "AppId           VARCHAR(50) NULL, "+
                    "AppSecret       VARCHAR(50) NULL,"+
                    "MchId           VARCHAR(50) NULL," +
                    "AboutUs         NTEXT NULL," +
                    "WXId            VARCHAR (20)   NULL," +
                    "WelImageUrl     NTEXT  NULL" +
                    ")",
            "CREATE TABLE PrintHistory (" +
                    "UID             VARCHAR (50)  NOT NULL UNIQUE," +
                    "PrinterID       VARCHAR (50)  NOT NULL," +
                    "PrinterName     NVARCHAR (50)  NOT NULL," +
                    "PrintContent    NTEXT  NOT NULL," + //打印内容
                    "LastPrinter     VARCHAR (50)  NOT NULL," +
                    "LastPrinterName  NVARCHAR (50)  NOT NULL," +
                    "PrintStatus     INTEGER  NOT NULL," + //  1已打印 2未打印
                    "Client          NVARCHAR (50)  NOT NULL," +
                    "AddTime         DATETIME   NOT NULL," +
                    "UpdateTime      DATETIME   NOT NULL" +
                    ")",
            "CREATE TABLE DailyBalanceRecord(" +
                    "UID             VARCHAR(32) NOT NULL UNIQUE," +
                    "StoreID         INTEGER NOT NULL," +
                    "SettleDate      VARCHAR(25) NOT NULL," + //结算日期
                    "Status          INTEGER NOT NULL," + // 1正在结算 2结算成功
                    "SettleTime      DATETIME NOT NULL," + // 结算时间
                    "SettleUserID    VARCHAR(32) NOT NULL," + // 结算人id
                    "SettleUserName  NVARCHAR(50) NOT NULL," + // 结算人name
                    "BAK1            VARCHAR(50) NOT NULL," +
                    "BAK2            VARCHAR(50) NOT NULL," +
                    "AddTime         DATETIME NOT NULL," +
                    "UpdateTime      DATETIME NOT NULL" +
                    ")",
            "CREATE TABLE LoginInfo(" +
                    "UID             VARCHAR(32) NOT NULL UNIQUE," +
                    "UserID          VARCHAR(32) NOT NULL," +		   //用户UID
                    "LoginTime       DATETIME    NOT NULL," +		   //登录时间
                    "LogoutTime      DATETIME    NOT NULL," +		   //登出时间
                    "Status          INTEGER    NOT NULL," + 		   //状态1：正常退出，2：异常退出
                    "Site            NVARCHAR(100) NOT NULL," +		   //登录地点
                    "Memo            VARCHAR(50) NOT NULL," + 			//备注
                    "AddTime         DATETIME    NOT NULL," +
                    "UpdateTime      DATETIME    NOT NULL" +
                    ")",
            "CREATE TABLE LocalParams(" +
                    "UID             VARCHAR(50) NOT NULL UNIQUE," +
                    "Name            VARCHAR(50) NOT NULL," + // 键名
                    "Value           VARCHAR(50) NOT NULL," + //键值
                    "Memo            VARCHAR(50) NOT NULL," + //键描述
                    "AddTime         DATETIME    NOT NULL," +
                    "UpdateTime      DATETIME    NOT NULL" +
                    ")",
            "CREATE TABLE HisPreordain(" +
                    "UID varchar(40) NOT NULL UNIQUE," +
                    "GroupID int NOT NULL," +
                    "StoreID int NOT NULL," +
                    "MemberUID varchar(40) NULL," +
                    "MemberName nvarchar(20) NULL," +
                    "Sex tinyint NULL," +  //state=1 保密 state=2 男 state=3 女
                    "IsMember bit NULL," +
                    "Contact nvarchar(20) NULL," +
                    "Tel1 varchar(20) NULL," +
                    "Tel2 varchar(20) NULL," +
                    "PeopleNum int NULL," +
                    "Status int NULL," +
                    "Memo1 nvarchar(1000) NULL," + //大厅消费金额
                    "Memo2 nvarchar(1000) NULL," + //包房消费金额
                    "Memo3 nvarchar(1000) NULL," + //定金消费金额
                    "ZhuoTaiUIDs varchar(2000) NULL," +
                    "ZhuoTaiNames nvarchar(2000) NULL," +
                    "AddTime datetime NULL," +
                    "AddUser varchar(40) NULL," +
                    "UpdateTime datetime NULL," +
                    "UpdateUser varchar(40) NULL," +
                    "CanBieUID varchar(40) NULL," +
                    "PreordainDate datetime NULL," +
                    "PhoneCallRecordUID varchar(40) NULL," +   //呼出记录信息
                    "ManagerUID varchar(40) DEFAULT ('') NOT NULL," +
                    "ManagerName nvarchar(40)  DEFAULT ('') NOT NULL," +
                    "MemberLevel int DEFAULT (0) NOT NULL," +
                    "ArriveTime datetime NULL,"+           //实际到店时间

                    "PreordainType varchar(20) NULL," +  //为空表示普通预定    BANQUET 表示宴会
                    "PreordainCode varchar(50) NULL" +
                    ")",

            "CREATE TABLE HisPreordainBanquet(" +
                    "UID varchar(50) NOT NULL," +
                    "GroupID INTEGER NOT NULL," +
                    "StoreID INTEGER NOT NULL," +
                    "PreOrdainUID varchar(50) NOT NULL," +
                    "EmployerName varchar(50) NULL," +
                    "EmployerPhone varchar(20) NULL," +
                    "EmployerName1 varchar(50) NULL," +
                    "EmployerPhone1 varchar(20) NULL," +
                    "ZTNum INTEGER NULL," +
                    "ZTNumBeiXuan INTEGER NULL," +
                    "BanquetUID varchar(50) NULL," +
                    "AddUser VARCHAR (50)  NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "UpdateUser VARCHAR (50)  NOT NULL," +
                    "UpdateTime datetime NOT NULL" +
                    ")",

            "CREATE TABLE PhoneCallRecord(" +
                    "UID varchar(40) NOT NULL UNIQUE ," +
                    "GroupID int NOT NULL," +
                    "StoreID int NOT NULL," +
                    "Phone varchar(20) NOT NULL," +
                    "AddUser nvarchar(40) NULL," +
                    "UpdateTime datetime NULL," +
                    "status int NULL," +   //state=1 呼出电话无人接听 state=2 呼出电话已挂断 state=3 呼出电话其他状态 state=4 呼入电话无人接听 state=5 呼入电话已挂断 state=6 呼入电话其他状态
                    "Contact nvarchar(40) NULL," +
                    "CallTime datetime NULL" +
                    ")",

            "CREATE TABLE PreorderDish(" +
                    "UID  varchar(50) NOT NULL UNIQUE ," +
                    "PreorderID  varchar(50) NOT NULL," +
                    "DishID  varchar(50) NOT NULL," +
                    "DishName nvarchar(200) NOT NULL," +
                    "DishNum REAL NOT NULL," +     //用户可以输入小数
                    "UnitID varchar(32) NOT NULL," +
                    "UnitName nvarchar(16) NOT NULL," +
                    "ZuoFaIDs varchar(500) NOT NULL," +
                    "ZuoFaNames nvarchar(500) NOT NULL," +
                    "KouWeiIDs varchar(500) NOT NULL," +
                    "KouWeiNames varchar(500) NOT NULL," +
                    "IsPackage BOOLEAN NOT NULL," +
                    "IsTemp BOOLEAN NOT NULL," +
                    "DishPrice REAL NOT NULL," +
                    "DishTotalMoney REAL NOT NULL," +
                    "DishZuoFaMoney REAL NOT NULL," +
                    "DishStatusDesc nvarchar(50) NOT NULL DEFAULT('')," +
                    "AddUser varchar(50) NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "Memo1 varchar(50) NOT NULL," +
                    "Memo2 varchar(50) NOT NULL," +
                    "Memo3 varchar(50) NOT NULL," +
                    "PeiLiaoNames nvarchar(500)  NULL," +
                    "ParentID varchar(50)  NULL" +
                    ")",

            "CREATE TABLE PreorderPackageDish(" +
                    "UID varchar(50) NOT NULL UNIQUE," +
                    "PreorderID varchar(50) NOT NULL," +
                    "PreorderDishID varchar(50) NOT NULL," +
                    "PackageID varchar(50) NOT NULL," +
                    "DishID varchar(50) NOT NULL," +
                    "DishName nvarchar(200) NOT NULL," +
                    "DishNum REAL NOT NULL," +     //用户可以输入小数
                    "UnitID varchar(32) NOT NULL," +
                    "UnitName nvarchar(16) NOT NULL," +
                    "IsSelect BOOLEAN NOT NULL," +
                    "ZuoFaIDs varchar(500) NOT NULL," +
                    "ZuoFaNames varchar(500) NOT NULL," +
                    "KouWeiIDs varchar(500) NOT NULL," +
                    "KouWeiNames varchar(500) NOT NULL," +
                    "IsTemp BOOLEAN NOT NULL," +
                    "DishPrice REAL NOT NULL," +
                    "DishTotalMoney REAL NOT NULL," +
                    "DishStatusDesc nvarchar(50) NOT NULL DEFAULT('')," +
                    "AddUser varchar(50) NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "Memo1 varchar(50) NOT NULL," +
                    "Memo2 varchar(50) NOT NULL," +
                    "Memo3 varchar(50) NOT NULL" +
                    ")",

            "CREATE TABLE PreordainDishTmp(" +
                    "UID  VARCHAR(50) NOT NULL UNIQUE," +
                    "GroupID INTEGER NOT NULL," +
                    "StoreID INTEGER NOT NULL," +
                    "MemberID varchar(50) NOT NULL," +
                    "PreordainUID varchar(50) NOT NULL," +
                    "PreorderDishUID varchar(50) NOT NULL," +
                    "DishID varchar(50) NOT NULL," +
                    "DishName nvarchar(200) NOT NULL," +
                    "DishNum REAL NOT NULL," +
                    "UnitID varchar(50) NOT NULL," +
                    "UnitName varchar(50) NOT NULL," +
                    "Status INTEGER NOT NULL," +
                    "AddUser varchar(50) NOT NULL," +
                    "AddTime DATETIME    NOT NULL" +
                    ")",

            "CREATE TABLE WuXianLSH(" +
                    "UID             VARCHAR(50) NOT NULL UNIQUE," +
                    "Value           VARCHAR(100) NOT NULL," +
                    "Memo            VARCHAR(50) NOT NULL," +
                    "AddTime         DATETIME    NOT NULL" +
                    ")",

            "CREATE TABLE SysUnit(" +
                    "UID VARCHAR(32) NOT NULL UNIQUE," +
                    "UnitName VARCHAR(16) NOT NULL," +
                    "AddTime DATETIME NOT NULL," +
                    "AddUser VARCHAR(32) NOT NULL," +
                    "UpdateTime DATETIME NOT NULL," +
                    "UpdateUser VARCHAR(32) NOT NULL," +
                    "Memo VARCHAR(64) NOT NULL" +
                    ")",

            "CREATE TABLE SysMedias(" +
                    "UID varchar(40) NOT NULL UNIQUE," +
                    "StoreID int NOT NULL Default(0)," +
                    "GroupID int NOT NULL Default(0)," +
                    "ParentID varchar(40) NOT NULL," +
                    "IsDefault bit NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "AddUser varchar(40) NOT NULL," +
                    "FilePath varchar(255) NOT NULL," +
                    "MimeType varchar(50) NOT NULL," +
                    "FileName varchar(255) NOT NULL," +
                    "Memo TEXT NULL" +
                    ")",

            "CREATE TABLE BaseZheKouCWKM(" +
                    "UID varchar(50) NOT NULL UNIQUE," +
                    "StoreID int NOT NULL," +
                    "GroupID int NOT NULL," +
                    "CWKMID varchar(50) NOT NULL," +
                    "ZheKouID varchar(50) NOT NULL," +
                    "AddUser varchar(40) NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "UpdateUser varchar(50) NOT NULL," +
                    "UpdateTime datetime NOT NULL" +
                    ")",

            "CREATE TABLE HisRefusedWaiMaiOrder (" +
                    "UID              VARCHAR (32)  NOT NULL UNIQUE," +
                    "OrderId          VARCHAR (32)  NOT NULL," +			//单据ID	订单信息备份
                    "Code             VARCHAR (50)  NOT NULL," +  			//单号	    订单信息备份
                    "Source           INTEGER  DEFAULT (0) NOT NULL," +    //订单来源	订单信息备份
                    "MemberId         VARCHAR (32)  DEFAULT ('') NOT NULL," +//订单客户信息
                    "OrderShiJiMoney  REAL  NOT NULL," +						//订单金额	订单信息备份
                    "Address          NVARCHAR (150)  DEFAULT ('') NOT NULL," +//地址		订单信息备份
                    "LinkName         NVARCHAR (50)  DEFAULT ('') NOT NULL," +//联系人	    订单信息备份
                    "LinkTel          VARCHAR (200)  DEFAULT ('') NOT NULL," +    //多个手机号按照逗号分割
                    "ArriveTime       VARCHAR (25)  DEFAULT (0) NOT NULL," + //配送时间
                    "Sender           NVARCHAR(50)  DEFAULT ('') NULL," +    //配送人信息 格式 姓名+手机号

                    "HasSend          BOOLEAN       DEFAULT (0) NOT NULL," + //是否已完成配送
                    "HasPay           BOOLEAN       DEFAULT (0) NOT NULL," + //是否已支付
                    "HasAccept        BOOLEAN       DEFAULT (1) NOT NULL," +  //是否同意接单
                    "HasRefused       BOOLEAN       DEFAULT (0) NOT NULL," +//是否取消了订单

                    "Bak1             VARCHAR(500)  DEFAULT ('') NULL," + //百度 美团 整单打包费
                    "Bak2             VARCHAR(500)  DEFAULT ('') NULL," + //百度 美团 其他费用合计
                    "Bak3             VARCHAR(500)  DEFAULT ('') NULL," + //百度 美团 取消订单理由

                    "AddTime          DATETIME NOT NULL," +
                    "AddUser          VARCHAR (50) NOT NULL," +
                    "OrderDetail      text         NOT NULL," +     //外卖订单的详情  json格式
                    "Bak4             VARCHAR(500)  DEFAULT ('') NULL," + //百度 美团 处理订单时间戳
                    "Bak5             VARCHAR(500)  DEFAULT ('') NULL," +
                    "Bak6             VARCHAR(500)  DEFAULT ('') NULL," +
                    "Bak7             Text  DEFAULT ('') NULL," +
                    "Bak8             Text  DEFAULT ('') NULL" +
                    ")",

            "CREATE TABLE BaseDishCuXiao(" +
                    "UID VARCHAR(50) NOT NULL UNIQUE," +
                    "StoreID INTEGER NOT NULL," +
                    "GroupID INTEGER NOT NULL," +
                    "CuXiaoName VARCHAR(50) NOT NULL," +
                    "StartDate datetime  NOT NULL," +
                    "EndDate datetime  NOT NULL," +
                    "Weeks VARCHAR(50) NOT NULL," +
                    "CanBieIds VARCHAR(200) NOT NULL," +
                    "IsEnable BOOLEAN  NOT NULL," +
                    "AddUser VARCHAR(50) NOT NULL," +
                    "AddTime datetime  NOT NULL," +
                    "UpdateUser VARCHAR(50) NOT NULL," +
                    "UpdateTime datetime  NOT NULL," +
                    "MaxCount INTEGER NOT NULL DEFAULT(0),"+//购买次数
                    "ActivityShare INTEGER NOT NULL DEFAULT(1)" +   //是否活动共享  1表示共享  0表示独立的
                    ")",

            "CREATE TABLE BaseDishCuXiaoDetail(" +
                    "UID VARCHAR(50) NOT NULL UNIQUE," +
                    "StoreID INTEGER NOT NULL," +
                    "GroupID INTEGER NOT NULL," +
                    "CuXiaoUID VARCHAR(50) NOT NULL," +
                    "DishID VARCHAR(50) NOT NULL," +
                    "Price REAL NOT NULL," +
                    "AddUser VARCHAR(50) NOT NULL," +
                    "AddTime datetime  NOT NULL," +
                    "UpdateUser VARCHAR(50) NOT NULL," +
                    "UpdateTime datetime  NOT NULL" +
                    ")",

            "CREATE TABLE BaseWaiMaiManage (" +
                    "UID              VARCHAR (32)  NOT NULL UNIQUE," +
                    "PlatCode         INTEGER NOT NULL," +		//标示平台代码
                    "PlatName         VARCHAR (50)  DEFAULT ('') NOT NULL," +//标示平台名称
                    "PlatState        INTEGER NOT NULL," +				    //标示平台状态 1 未同步店铺未上线	2 已上线	3  已同步店铺未上线
                    "StoreID          INTEGER NOT NULL," +
                    "Parameters       text        NOT NULL ," +                    //平台参数（AppID,加密串等）
                    "AddTime          VARCHAR (50) NOT NULL," +
                    "AddUser          VARCHAR (50) NOT NULL" +
                    ")",

            "CREATE TABLE BaseWeiXinDishType(" +
                    "UID varchar(40) NOT NULL UNIQUE," +
                    "GroupID INTEGER  NOT NULL," +
                    "StoreID INTEGER NOT NULL," +
                    "DishTypeUID varchar(40) NOT NULL," +
                    "WebName NVARCHAR(20) NOT NULL," +
                    "IsEnable BOOLEAN NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "AddUser VARCHAR(40) NOT NULL," +
                    "UpdateTime datetime NOT NULL," +
                    "UpadteUser VARCHAR(40) NOT NULL," +
                    "Sort INTEGER NULL" +
                    ")",

            "CREATE TABLE BaseWeiXinDish(" +
                    "UID VARCHAR(40) NOT NULL UNIQUE," +
                    "GroupID INTEGER NOT NULL," +
                    "StoreID INTEGER NOT NULL," +
                    "DishUID VARCHAR(40) NOT NULL," +
                    "IsEnable BOOLEAN NOT NULL," +

                    "AddTime datetime NOT NULL," +
                    "AddUser VARCHAR(40) NOT NULL," +
                    "UpdateTime datetime NOT NULL," +
                    "UpadteUser varchar(40) NOT NULL," +

                    "IsTuiJian BOOLEAN NOT NULL," + // 1推荐
                    "Sort INTEGER NOT NULL," +
                    "IsWaiMai INTEGER NOT NULL," +  //0:点餐  1:外卖
                    "Mealfee money NOT NULL," +     //外卖打包费
                    "MealfeeUnit INTEGER NOT NULL," +//打包费单位
                    "RelateDishUID varchar(50) NOT NULL," +//多个菜品关联
                    "RelatePSFDishUID varchar(50) NOT NULL," + //菜品运费规则关联菜品ID

                    "SalesCount REAL NULL," +   //销售份数
                    "TongJiDate datetime NULL," +
                    "Bak1 varchar(250) NULL," +  //这里面包括打包费名称
                    "Bak2 varchar(250) NULL," +  //推荐菜名称
                    "Bak3 varchar(250) NULL," +  //推荐菜图片路径
                    "IFIsOnlyShow INTEGER  NULL DEFAULT(0)," + //是否只做展示
                    "Memo1 TEXT NULL," +
                    "Memo2 TEXT NULL," +
                    "Memo3 TEXT NULL," +
                    "Memo4 TEXT NULL," +
                    "Memo5 TEXT NULL" +
                    ")",
            "CREATE TABLE BaseFeiShiShouFenTan(" +
                    "UID VARCHAR(32) NOT NULL UNIQUE, " +
                    "StoreID INT NOT NULL," +
                    "CaipinTypeIds TEXT NOT NULL, " +
                    "CaipinIds Text NOT NULL, " +
                    "AddUser VARCHAR(32) NOT NULL, " +
                    "AddTime DATETIME NOT NULL, " +
                    "UpdateUser VARCHAR(32) NOT NULL, " +
                    "UpdateTime DATETIME NOT NULL" +
                    ")",
            "CREATE TABLE BaseActivityDetail(" +
                    "UID varchar(32) NOT NULL UNIQUE," +
                    "ActivityID varchar(32) NOT NULL," +
                    "ActivityDishID1 varchar(32) NOT NULL," + // 主菜品ID
                    "ActivityDishID2 text NOT NULL," +		  //   赠送菜品ID	多选 Json
                    "ActivityNum1 int  NOT NULL," +			  //赠送数量
                    "ActivityNum2 int NOT NULL," +			  //优惠数量
                    "ActivityZheKou decimal(4, 2) NOT NULL," + //优惠价格
                    "StoreID int NOT NULL," +
                    "AddUser varchar(32) NOT NULL," +		 //添加用户
                    "AddTime datetime NOT NULL," +
                    "UpdateUser varchar(32) NOT NULL," +
                    "UpdateTime datetime NOT NULL," +
                    "TimeType INTEGER NULL," +				 //时间段内生效
                    "StartTime datetime  NULL," +			 //活动开始结束时间
                    "EndTime datetime  NULL," +
                    "EffectDay INTEGER NULL," +				//生效日期
                    "LaterDay INTEGER NULL," +			//优惠券有效期天数  (为null或者0时表示无效期)
                    "BAK1 varchar(50) NULL," +
                    "BAK2 varchar(50) NULL," +
                    "BAK3 varchar(50) NULL," +
                    "ZongBuUID varchar(50) NULL" +
                    ")",
            //活动优惠表
            "CREATE TABLE BaseActivity(" +
                    "UID varchar(32) NOT NULL UNIQUE," +
                    "ActivityName varchar(50) NOT NULL," +
                    "ActivityType INTEGER NOT NULL," +        //1-菜品捆绑 2-消费满减 3-指定日期  4-指定商品满减 5-指定标签
                    // 6-特价约会 7-第二件半价 8-菜品优惠 9-满赠
                    "IsOverLay BOOLEAN NOT NULL," +          //是否可与其他优惠同享
                    "IsZheKou BOOLEAN NOT NULL," +     //是否可享受折扣(是否与折扣活动同享)
                    "IsEnable BOOLEAN NOT NULL," +
                    "StoreID int NOT NULL," +
                    "AddUser varchar(32) NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "UpdateUser varchar(32) NOT NULL," +
                    "UpdateTime datetime NOT NULL," +
                    "StartTime datetime  NULL," +			 //活动开始结束时间
                    "EndTime datetime  NULL," +
                    "IsLongTerm BOOLEAN NULL DEFAULT(1)," +   // 长期活动，不需要供用户选择时间段
                    "DishTypeIDs text NULL," +      //优惠适用类别
                    "DishIDs text NULL," +                 //优惠适用菜品
                    "CanBieIDs varchar(200) NULL," +           //适用餐别IDs
                    "Weeks varchar(50) NULL," +                //适用星期
                    "ActivityPrice REAL NULL," +    //活动价格（如：优惠批量购买）
                    "ActivitySubtractPrice REAL NULL," +       //活动减免价格（如：满减）
                    "ActivitySubtractMaxPrice REAL NULL," +// 满减 限制可减免价格
                    "ZongBuUID varchar(50) NULL," +
                    "MaxCount INTEGER NOT NULL DEFAULT(0)," +//购买次数
                    "ActivityShare INTEGER NOT NULL DEFAULT(1)," +   //是否活动共享  1表示共享  0表示独立的
                    "OptionalCount INTEGER NOT NULL DEFAULT (0)" +            //套餐中可选商品限制数量
                    ")",


            "CREATE TABLE ActivityQuanList(" +
                    "UID varchar(50) NOT NULL," +
                    "GroupID INTEGER NOT NULL," +
                    "StoreID INTEGER NOT NULL," +
                    "OrderID varchar(50) NOT NULL," +   //活动促发订单
                    "ActivityID varchar(50) NOT NULL," +
                    "ActivityName varchar(50) NOT NULL," +
                    "MemberID varchar(50) NOT NULL," +
                    "QuanID varchar(50) NOT NULL," +
                    "Num INTEGER NOT NULL," +
                    "Status INTEGER NOT NULL," +
                    "StartTime datetime NOT NULL," +
                    "EndTime datetime NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "AddUser NVARCHAR(50) NOT NULL," +
                    "UpdateTime datetime NOT NULL," +
                    "UpdateUser NVARCHAR(50) NOT NULL" +
                    ")",

            "CREATE TABLE DishItemBg(" +
                    "UID varchar(50) NOT NULL UNIQUE," +
                    "ItemID varchar(50) NOT NULL," +
                    "Mode int NOT NULL," +
                    "ForeColor varchar(10) NOT NULL," +
                    "BgColor varchar(10) NOT NULL," +
                    "BmpPath varchar(100) NOT NULL," +		//路径
                    "AddTime datetime NOT NULL," +
                    "UpdateTime datetime NOT NULL" +
                    ")",

            "CREATE TABLE HandlingWeiXinOrder(" +
                    "UID varchar(32) NOT NULL," +
                    "StoreID int NOT NULL," +
                    "OrderID varchar(32) NOT NULL," +    //单据ID	订单信息备份
                    "OrderCode NVARCHAR (50) NOT NULL," +
                    "TotalPeopleNum int NOT NULL," +
                    "Status int NOT NULL," +	      //用餐状态   2已提交服务器 3退单申请 4 转餐申请  （0已删除，1本地保存）
                    "ZhuoTaiID varchar(32) NOT NULL," + //餐桌ID
                    "ZhuoTaiName nvarchar(50) NOT NULL," + //餐桌名称
                    "OrderMoney REAL NOT NULL," +
                    "MemberID varchar(32) NOT NULL," + //会员ID
                    "MemberName nvarchar(50) NOT NULL," + //会员名称
                    "OrderDetail TEXT NOT NULL," + //订单详情
                    "AddTime datetime NOT NULL," +
                    "AddUser varchar(32) NOT NULL," +
                    "UpdateTime datetime NOT NULL," +
                    "UpdateUser varchar(32) NOT NULL" +
                    ")",
            "CREATE TABLE WaiMaiDishMap(" +
                    "UID varchar(50) NOT NULL," +
                    "GroupID int NOT NULL," +
                    "StoreID int NOT NULL," +
                    "DishID1 varchar(50) NOT NULL," +
                    "DishID2 varchar(50) NOT NULL," +
                    "DishID3 varchar(50) NOT NULL," +
                    "DishID4 varchar(50) NOT NULL," +
                    "DishID5 varchar(50) NOT NULL," +
                    "Bak1 varchar(50) NOT NULL," +
                    "Bak2 varchar(50) NOT NULL," +		//映射平台ID
                    "Bak3 varchar(50) NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "AddUser varchar(50) NOT NULL," +
                    "UpdateTime datetime NOT NULL," +
                    "UpdateUser varchar(50) NOT NULL" +
                    ")",

            "CREATE TABLE HandlingWeiXinPreordainOrder(" +
                    "UID varchar(50) NOT NULL," +
                    "GroupID int NOT NULL," +
                    "StoreID int NOT NULL," +

                    "ReserveUID varchar(50)  NULL," +      //订单号

                    "MemberID varchar(50)    NULL," +
                    "MemberName varchar(50)    NULL," +
                    "MemberTel varchar(50)    NULL," +
                    "PeoPleCount int  NULL," +             //共有多少人
                    "ZhuoTaiCount int  NULL," +            //共有多少桌子
                    "ReserveTime datetime  NULL," +        //预定时间
                    "Price REAL  NULL," +                  //多少定金
                    "Status int  NULL," +                  //状态

                    "DealStatus int  NULL," +              //预规状态  0未处理   5自动删除   10拒绝 15接受但是未安排 20正式同意
                    "Remark nvarchar(200)    NULL," +
                    "HisPreordainUID varchar(50)    NULL," +
                    "CanBieUID varchar(50)    NULL," +
                    "CanBieName varchar(200)    NULL," +               //里面包括时间等信息

                    "StartTime datetime  NULL," +
                    "EndTime datetime  NULL," +
                    "IsEnable BOOLEAN  NULL," +

                    "AddTime datetime   NULL," +
                    "AddUser varchar(50)   NULL," +
                    "UpdateTime datetime   NULL," +
                    "UpdateUser varchar(50)   NULL," +

                    "ZTUID text NULL," +
                    "ZTName text NULL," +
                    "Reason nvarchar(200) NULL, " +                   //拒绝理由

                    "bak1 varchar(200)    NULL," +
                    "bak2 varchar(100)    NULL," +
                    "bak3 varchar(100)   NULL" +
                    ")",

            "CREATE TABLE SysWelcome(" +
                    "UID varchar(50) NOT NULL," +
                    "StoreID int NOT NULL," +
                    "GroupID int NOT NULL," +
                    "Welcome varchar(500) NOT NULL," +
                    "KeyWord varchar(50) NOT NULL," +
                    "Memo varchar(50) NOT NULL," +
                    "AddUser varchar(50) NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "UpdateUser varchar(50) NOT NULL," +
                    "UpdateTime datetime NOT NULL," +
                    "CenterUID varchar(50) NOT NULL" +
                    ")",

            "CREATE TABLE TransferDishRecord(" +
                    "UID varchar(50) NOT NULL," +
                    "StoreID INTEGER NOT NULL," +
                    "SourceOrderID VARCHAR (50)  NOT NULL," + 		//  源订单编号
                    "TargetOrderID VARCHAR (50)  NOT NULL," +  		//  目标订单编号
                    "SourceZhuoTaiName Text NOT NULL,"+ 				//  源餐桌名称
                    "TargetZhuoTaiName Text NOT NULL," + 			//  目标餐桌名称
                    "SourceOrderZhuoTaiDishID VARCHAR (50)  NOT NULL," + // 源桌菜品ID
                    "TargetOrderZhuoTaiDishID VARCHAR (50)  NOT NULL," + // 目标桌菜品ID
                    "UnitName VARCHAR (50) DEFAULT ('')  NOT NULL," + // 单位名称
                    "DishName VARCHAR (200)  NOT NULL," +			//  转菜菜品名称
                    "DishNum REAL   NOT NULL," +					//	数量
                    "Type INTEGER NULL DEFAULT (0), " 			//  单操作类型  0 转入 1 转出
                    +"SourceZhuoTaiID Text NULL DEFAULT ('')," 		// 源桌ID
                    +"TargetZhuoTaiID Text  NULL DEFAULT ('')," 		// 目标桌ID
                    +"AddUser VARCHAR (50)  NOT NULL,"             	//  操作人ID
                    +"AddTime datetime NOT NULL"
                    +")",

            //   叫号记录表
            "CREATE TABLE JiaoHaoRecord(" +
                    "UID varchar(50) NOT NULL," +
                    "StoreID INTEGER NOT NULL," +
                    "OrderID VARCHAR (50)  NOT NULL," +
                    "ZTName VARCHAR (50)   NOT NULL," +
                    "OrderZhuoTaiDishUID VARCHAR (50)   NULL," +
                    "DishName VARCHAR (200)    NOT NULL," +			//	菜品名称
                    "IsCallNumber INTEGER   DEFAULT (0)  NULL," + //自叫模式
                    "Count  INTEGER  DEFAULT (0)  NOT NULL," +		//	叫号次数
                    "Memo VARCHAR (50)   NOT NULL," +
                    "AddUser VARCHAR (50)  NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "UpdateUser VARCHAR (50)  NOT NULL," +
                    "UpdateTime datetime NOT NULL" +
                    ")",


            "CREATE TABLE MachineJiaoHaoRecord(" +
                    "UID varchar(50) NOT NULL," +
                    "StoreID INTEGER NOT NULL," +
                    "JiaoHaoRecordUID VARCHAR (50)  NOT NULL," +		//	父叫号记录表ID
                    "MachineID VARCHAR (50) NOT  NULL," +//	码头ID(无线叫号器、无线接收器ID)
                    "ZhuoTaiName VARCHAR (50)   NOT NULL," +				//叫号的号码
                    "DishName VARCHAR (200)   NOT NULL," +				//菜品名称
                    "Memo VARCHAR (50)   NOT NULL," +				//是否到号 0 根本不需要到号环节 1 需要到号 2 已到号
                    "AddUser VARCHAR (50)  NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "UpdateUser VARCHAR (50)  NOT NULL," +
                    "UpdateTime datetime NOT NULL" +
                    ")",

            "CREATE TABLE ContractManagement(" +
                    "UID varchar(50) NOT NULL," +
                    "GroupID INTEGER NOT NULL," +
                    "StoreID INTEGER NOT NULL," +
                    "Name VARCHAR (200)  NOT NULL," +		//	协议名称
                    "SeqID INTEGER NOT NULL," +			    //	协议编号
                    "Sign VARCHAR (50) NOT  NULL," +        //  编号前缀
                    "IsEnable BOOLEAN   NOT NULL," +  	    //  协议启用状态
                    "Remark VARCHAR (200)   NOT NULL," +    //  签订协议内容云端备份
                    "AddUser VARCHAR (50)  NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "UpdateUser VARCHAR (50)  NOT NULL," +
                    "UpdateTime datetime NOT NULL" +
                    ")",
            //  宴会管理
            "CREATE TABLE BanquetManagement(" +
                    "UID varchar(50) NOT NULL," +
                    "GroupID INTEGER NOT NULL," +
                    "StoreID INTEGER NOT NULL," +
                    "Name VARCHAR (200)  NOT NULL," +		//	宴会名称
                    "SeqID INTEGER NOT NULL," +			    //	宴会编号
                    "IsEnable BOOLEAN   NOT NULL," +  	    //  宴会启用状态
                    "Remark VARCHAR (200)   NOT NULL," +    //   描述信息
                    "AddUser VARCHAR (50)  NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "UpdateUser VARCHAR (50)  NOT NULL," +
                    "UpdateTime datetime NOT NULL" +
                    ")",

            //  账单打印次数记录表
            "CREATE TABLE PrintHistoryCount(" +
                    "UID varchar(50) NOT NULL," +
                    "GroupID INTEGER NOT NULL," +
                    "StoreID INTEGER NOT NULL," +
                    "DanJuType INTEGER NOT NULL," +		        //	单据类型   1 账单   2 结账单
                    "OrderID VARCHAR (50)  NOT NULL," +			// 订单ID
                    "ZhuoTaiID VARCHAR (50)  NOT NULL," +			//	餐桌ID
                    "StartTime datetime NULL," +			    //	开台时间
                    "EndTime datetime NULL," +   	            //  结台时间
                    "BanCiID VARCHAR (50)  NULL," +			//	班次ID
                    "Count INTEGER NOT NULL," +			        //	打印次数
                    "AddTime datetime NOT NULL," +
                    "AddUser VARCHAR (50)  NOT NULL," +
                    "UpdateTime datetime NOT NULL," +
                    "UpdateUser VARCHAR (50)  NOT NULL" +
                    ")",

            //订单口碑信息
            "CREATE TABLE OrderInfoForKouBei(" +
                    "UID varchar(50) NOT NULL," +           // 数据ID
                    "StoreID INTEGER NOT NULL," +           // 本地门店ID
                    "OrderCode VARCHAR (50)  NOT NULL," +   // 下单后流水号（同OrderInfo）
                    "AddUser VARCHAR (50)  NOT NULL," +     // 本地员工
                    "AddTime datetime NOT NULL" +           // 添加时间（下单时间）
                    ")",

            //异常结算记录表
            "CREATE TABLE AbnormalSettlement(" +
                    "UID varchar(32) NOT NULL," +
                    "StoreID Integer NOT NULL," +
                    "CwkmID varchar(32) NOT NULL," +		//财务科目
                    "PayMoney decimal(10, 2) NOT NULL," +		//  结算金额
                    "RelatedOrderID varchar(32) NOT NULL," +    // 关联结算单
                    "PayMark varchar(50) NOT NULL," +			//  用户自定义内容
                    "Memo1 text NOT NULL," +
                    "Memo2 text NOT NULL," +
                    "Memo3 text NOT NULL," +
                    "Status integer NOT NULL," +                // 0 未处理可用   1 已处理可用    2 已核销
                    "AddTime datetime NOT NULL," +
                    "AddUser varchar(32) NOT NULL," +
                    "UpdateTime datetime NOT NULL," +
                    "UpdateUser varchar(32) NOT NULL" +
                    ")",

            //标签模板
            "CREATE TABLE SysBiaoQian(" +
                    "UID varchar(50) NOT NULL," +
                    "BiaoQianName NVARCHAR(50) NOT NULL," +
                    "PaperType VARCHAR (50)  NULL," +
                    "DisplayOrder INTEGER  NULL," +
                    "IsEnable BOOLEAN   NOT NULL," +
                    "AddUser VARCHAR (50)   NULL," +
                    "AddTime datetime  NULL" +
                    ")",
            //标签模板明细
            "CREATE TABLE SysBiaoQianDetail(" +
                    "UID varchar(50) NOT NULL," +
                    "BiaoQianUID VARCHAR(50)  NOT NULL," +
                    "X INTEGER NOT NULL," +
                    "Y INTEGER NOT NULL,"+
                    "FontSize INTEGER NOT NULL," +
                    "Bold INTEGER NOT NULL,"+
                    "Width INTEGER NOT NULL," +         //宽度
                    "FiledName VARCHAR(100)  NOT NULL," +
                    "LineNum INTEGER  NULL," +
                    "ShowTitle BOOLEAN   NOT NULL," +
                    "ShowTitleName varchar(50)  NULL," +
                    "dateFormat varchar(50)  NULL," +
                    "Font varchar(50)  NULL," +
                    "IsEnable BOOLEAN   NOT NULL," +
                    "AddUser VARCHAR (50)   NULL," +
                    "AddTime datetime  NULL" +
                    ")",

            //订单授权记录
            "CREATE TABLE OrderShouQuanRecords(" +
                    "UID varchar(32) NOT NULL," +
                    "StoreID Integer NOT NULL," +
                    "OrderID varchar(32) NOT NULL," +
                    "OrderCode varchar(50) NOT NULL," +
                    "ShouQuanRight varchar(32) NOT NULL," +
                    "ShouQuanContent varchar(50) NOT NULL," +
                    "ShouQuanUserID varchar(32) NOT NULL," +
                    "ShouQuanUserName NVARCHAR(50) NOT NULL," +
                    "Memo1 varchar(50) NOT NULL," +
                    "Memo2 varchar(50) NOT NULL," +
                    "AddUser varchar(32) NOT NULL," +
                    "AddUserName NVARCHAR(50) NOT NULL," +
                    "AddTime datetime NOT NULL" +
                    ")",

            //历史订单授权记录
            "CREATE TABLE HisOrderShouQuanRecords(" +
                    "UID varchar(32) NOT NULL," +
                    "StoreID Integer NOT NULL," +
                    "OrderID varchar(32) NOT NULL," +
                    "OrderCode varchar(50) NOT NULL," +
                    "ShouQuanRight varchar(32) NOT NULL," +
                    "ShouQuanContent varchar(50) NOT NULL," +
                    "ShouQuanUserID varchar(32) NOT NULL," +
                    "ShouQuanUserName NVARCHAR(50) NOT NULL," +
                    "Memo1 varchar(50) NOT NULL," +
                    "Memo2 varchar(50) NOT NULL," +
                    "AddUser varchar(32) NOT NULL," +
                    "AddUserName NVARCHAR(50) NOT NULL," +
                    "AddTime datetime NOT NULL" +
                    ")",

            //口碑订单
            "CREATE TABLE KouBeiOrder(" +
                    "UID varchar(32) NOT NULL," +
                    "OrderCode varchar(50) NOT NULL," +             // 唯一编码
                    "StoreID Integer NOT NULL," +
                    "BusinessType varchar(32) NOT NULL," +          // 业务类型（KOUBEI:口碑、WEIXIN:微信点餐、POI:自有门店、OT:外卖-美团、ELE:外卖-饿了么、DQ:支付宝当面付、APPLET:小程序、ITEM:实物产品、MOBILE-APP:移动应用，可扩展）
                    "DinnerType varchar(32) NOT NULL," +            // 0支付后点单 1 点单后支付 3 快餐 4 无订单快餐业务
                    "OrderStyle varchar(32) NOT NULL," +            // 0 店内就餐 1 堂食打包 2 外卖 3到店自取
                    "PayStyle varchar(32) NOT NULL," +              // 支付方式 0 线下现金 1 线下银联 2 线下储蓄卡 3 线下信用卡 4 线下挂账 5 预存抵扣 6 微信支付 7 支付宝支付 8 微信小程序支付 9 电e宝支付 399 口碑免单
                    "Channel varchar(32) NOT NULL," +               // 入口，消费渠道，WEIXIN微信点餐 POI 美团 ELE 饿了么 MOB-APP 移动APP PAD PAD APP APPLET小程序
                    "PeopleNum INTEGER NOT NULL," +                // 就餐人数
                    "TakeStyle varchar(32) NOT NULL," +             // 到店自取方式；PICK 快速自提 ARRIVE 到店自取
                    "TakeNo varchar(64) NOT NULL," +                // 取餐号码；TakeStyle 为自取的时候，需要取餐号码
                    "BillAmount REAL  NOT NULL," +                   // 账单金额（就餐人支出的钱，不含误差、不含商家折扣和口碑优惠之和，商家给用户单独改价不算商家折扣）；消费总额=流水中菜品的原金额累计-商家折扣；不含支付环节的优惠和补贴
                    "ReceiptAmount REAL NOT NULL," +                 // 实收金额（commodity 商家实际收益=消费总额-口碑优惠金额-商家优惠金额+正误差-穿误差，不含支付补贴返点）
                    "TradeAmount REAL  NOT NULL," +                  //  交易金额（实际发生的交易，不含任何补贴、优惠信息；交易金额=应收-误差+其他费用；其他费用可为正数（代表用户付款）和负数（代表退款））
                    "PayAmount REAL NOT NULL," +                     //  付款金额（发生交易时用户实际支出的钱，非口碑交易、积分兑换、红包抵消这些单不用传）
                    "ServiceAmount REAL NOT NULL," +                // 服务费
                    "PackingAmount REAL NOT NULL," +				  // 打包费
                    "OtherAmount REAL NOT NULL," +                  //  其他费用（可正可负，退款单则传负数）
                    "TableTime datetime NOT NULL," +                // 选择就餐时间（餐桌订单，用户选择的就餐时间，快餐订单传下单时间）
                    "OrderTime datetime NOT NULL," +                // 下单时间 yyyy-MM-dd HH:mm:ss
                    "UserMobile varchar(11) NOT NULL," +              // 小程序下单用户手机号
                    "Memo varchar(1024) NOT NULL," +                   // 订单备注
                    "DishDetail text NOT NULL," +                 //   dish的json  菜品列表
                    "MemberFlag BOOLEAN NOT NULL," +              // 是否会员 1是 0否
                    "PayChannels text NOT NULL," +                 // 多字段字符串【JSON】会员打折之类
                    "ExtInfo text NOT NULL," +                     // 分账模式（SELF为平台方分账，PARTNER为外部机构分账），CHARGE_RECEIVER为回调方账户，若不传则走系统分账模型
                    "ActionRemark varchar(128) NOT NULL," +             // 口碑修改订单行为标记 1-虚假 2-非本人 3-本人虚假修改
                    "OrderState varchar(25) NOT NULL," +           // 订单状态
                    "PayState varchar(25) NOT NULL," +             // 支付状态（ PAID（已支付）和 UNPAID（未支付）和 FAIL(失败)）
                    "NeedSupplement BOOLEAN NOT NULL," +             // true:需要补单，false:不需要
                    "RelatedOrderID varchar(50) NOT NULL," +        // 关联订单号
                    "Bak1 varchar(500) NOT NULL," +                 // 预留字段
                    "Bak2 varchar(500) NOT NULL," +				      // 预留字段
                    "AddUser varchar(32) NOT NULL," +                // 用户 口碑则标志为"KOUBEI"
                    "AddTime datetime NOT NULL," +                 // 下单时间
                    "UpdateUser varchar (32) NOT NULL," +
                    "UpdateTime datetime NOT NULL" +
                    ")",

            //口碑支付后 平台订单点单信息表
            "CREATE TABLE KouBeiAfterPayOrders(" +
                    "UID varchar(50) NOT NULL," +             // 本地数据ID
                    "KouBeiOrderID varchar(50) NOT NULL," +  // 口碑关联ID
                    "BatchNo varchar(50) NOT NULL," +         // 口碑订单号
                    "RelatedOrderID varchar(50) NOT NULL," + //   堂食打包订单（外卖非云端）
                    "OrderZhuoTaiID varchar(50) NOT NULL," + //   当前使用餐桌ID
                    "BizProduct varchar(30) NOT NULL," + //   当前产品 platform:本地点餐  ORDER:云上点餐
                    "BusinessType varchar(30) NOT NULL," + //    业务类型
                    "DinnerType varchar (30) NOT NULL," + //   点餐类别
                    "PayStyle varchar(30) NOT NULL," + //   支付方式
                    "OrderStyle varchar(30) NOT NULL," + //   堂食点单
                    "TableNo varchar(50) NOT NULL," + //   餐桌信息
                    "Detail text NOT NULL," +
                    "PeopleNum int NOT NULL," + //   就餐人数
                    "TotalAmount money NOT NULL," + // 总额
                    "UserID varchar(30) NOT NULL," + //   订单提交人（默认提交人）
                    "ReceiptTimeout datetime NOT NULL," + //    超时时间
                    "OrderTime datetime NOT NULL," + //   下单时间
                    "Memo1 varchar(500) NOT NULL," + //   使用优惠活动  格式如下:(dishType|0&discount|1&dish|2)
                    "Memo2 varchar(500) NOT NULL," +
                    "Memo3 varchar(500) NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "AddUser varchar(30) NOT NULL," +
                    "UpdateTime datetime NOT NULL," +
                    "UpdateUser varchar(30) NOT NULL," +
                    "OrderStatus integer NOT NULL" + //   未同步 同步中 仅点单未同步到前台  完成出单 已出单
                    ")",
            //口碑点餐菜品与商家菜品信息映射表
            "CREATE TABLE BaseKouBeiDish(" +
                    "UID varchar(40) NOT NULL," +                   //唯一标识，uuid生成
                    "GroupID Integer NOT NULL," +       //集团ID
                    "StoreID Integer NOT NULL," +       //商家ID
                    "CmmDishUID varchar(40) NOT NULL," +  // 菜品ID（云上菜品）
                    "KouBeiDishUID varchar(40) NOT NULL," +   // 菜品ID（口碑菜品）
                    "PID varchar(40) NOT NULL," +   // 平台类型 KOUBEI：早期的口碑 YIDIANHD：线上二代点餐 ORDER：点餐
                    "CmmDishName nvarchar(50) NOT NULL," +
                    "KouBeiDishName nvarchar(50) NOT NULL," +
                    "Bak1 varchar(500)  NULL," +		//备用字段
                    "Bak2 varchar(500)  NULL," +
                    "Bak3 varchar(500)  NULL," +
                    "Bak4 varchar(500)  NULL," +
                    "Bak5 varchar(500)  NULL," +
                    "Bak6 varchar(500)  NULL," +
                    "Bak7 varchar(500)  NULL," +
                    "Bak8 varchar(500)  NULL," +
                    "Bak9 varchar(500)  NULL" +
                    ")",
            //口碑点餐菜品与商家配料信息映射表
            "CREATE TABLE BaseKouBeiDishPeiLiao(" +
                    "UID varchar(40) NOT NULL," +                   //唯一标识，uuid生成
                    "GroupID Integer NOT NULL," +       //集团ID
                    "StoreID Integer NOT NULL," +       //商家ID
                    "CmmDishUID varchar(40) NOT NULL," +  // 菜品ID（云上菜品）
                    "KouBeiDishUID varchar(40) NOT NULL," +   // 菜品ID（口碑菜品）
                    "CmmDishName nvarchar(50) NOT NULL," +
                    "KouBeiDishName nvarchar(50) NOT NULL," +
                    "Bak1 varchar(500)  NULL," +		//备用字段
                    "Bak2 varchar(500)  NULL," +
                    "Bak3 varchar(500)  NULL," +
                    "Bak4 varchar(500)  NULL," +
                    "Bak5 varchar(500)  NULL" +
                    ")",
            "CREATE TABLE CCTemplate(" +
                    "UID varchar(50) NOT NULL," +
                    "StoreID Integer NOT NULL," +
                    "Name NVARCHAR(50) NOT NULL," +
                    "DisplayOrder Integer NOT NULL," +
                    "IsEnable BOOLEAN NOT NULL," +
                    "AddUser varchar(50) NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "UpdateUser varchar(50) NOT NULL," +
                    "UpdateTime datetime NOT NULL" +
                    ")",
            "CREATE TABLE CCTemplateDetail(" +
                    "UID varchar(50) NOT NULL," +
                    "StoreID Integer NOT NULL," +
                    "CCTemplateUID varchar(50) NOT NULL," +
                    "DishTypeID varchar(50) NOT NULL," +
                    "DishTypeName varchar(50) NOT NULL," +
                    "DishID varchar(50) NOT NULL," +
                    "DishName NVARCHAR(200) NOT NULL," +	// 菜品名称
                    "DishNum REAL\tDEFAULT (0) NOT NULL," +// 菜品数量
                    "UnitID varchar(50) NOT NULL," +	// 计量单位ID
                    "UnitName NVARCHAR(50) NOT NULL," + // 计量单位
                    "DishSignNum REAL\tDEFAULT (0) NOT NULL," +// 起始补货数量
                    "SignType varchar(50) NOT NULL," +
                    "IsEnable BOOLEAN NOT NULL," +
                    "AddUser varchar(50) NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "UpdateUser varchar(50) NOT NULL," +
                    "UpdateTime datetime NOT NULL" +
                    ")",
            "CREATE TABLE CCOrderDish(" +
                    "UID varchar(50) NOT NULL," +
                    "StoreID Integer NOT NULL," +
                    "Type varchar(50) NOT NULL," +
                    "CCTemplateUID varchar(50) NOT NULL," +
                    "CCTemplateDetailUID varchar(50) NOT NULL," +
                    "BatchCode varchar(50) NOT NULL," + //如001
                    "OperateDate datetime NOT NULL," +
                    "DishTypeID varchar(50) NOT NULL," +
                    "DishTypeName NVARCHAR(50) NOT NULL," +
                    "DishID varchar(50) NOT NULL," + //模板中ID为0 则说明为模板外临时菜品
                    "DishName NVARCHAR(200) NOT NULL," +	// 菜品名称
                    "DishNum  REAL DEFAULT (0) NOT NULL," +// 需补菜数量
                    "DishNumOK  REAL DEFAULT (0) NOT NULL," +// 已补菜数量
                    "UnitID varchar(50) NOT NULL," +	// 计量单位ID
                    "UnitName NVARCHAR(50) NOT NULL," + // 计量单位
                    "DishSignNum REAL\tDEFAULT (0) NOT NULL," +// 起始补货数量
                    "SignType varchar(50) NOT NULL," +
                    "IsEnable BOOLEAN NOT NULL," +
                    "AddUser varchar(50) NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "UpdateUser varchar(50) NOT NULL," +
                    "UpdateTime datetime NOT NULL" +
                    ")",
            "CREATE TABLE CCReplenishRecord(" +
                    "UID varchar(50) NOT NULL," +
                    "StoreID Integer NOT NULL," +
                    "BatchCode varchar(50) NOT NULL," +	  // 如001
                    "OperateDate datetime NOT NULL," +
                    "DishTypeID varchar(50) NOT NULL," +
                    "DishTypeName varchar(50) NOT NULL," +
                    "DishID varchar(50) NOT NULL," +
                    "DishName NVARCHAR(200) NOT NULL," +	// 菜品名称
                    "DishNum REAL\tDEFAULT (0) NOT NULL," +// 补货数量（即OK数量）
                    "UnitID varchar(50) NOT NULL," +	// 计量单位ID
                    "UnitName NVARCHAR(50) NOT NULL," + // 计量单位
                    "DishSignNum REAL\tDEFAULT (0) NOT NULL," +// 菜品原始数量
                    "SignType varchar(50) NOT NULL," +
                    "IsBuHuo BOOLEAN NOT NULL," +
                    "IsEnable BOOLEAN NOT NULL," +
                    "AddUser varchar(50) NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "UpdateUser varchar(50) NOT NULL," +
                    "UpdateTime datetime NOT NULL" +
                    ")",
            "CREATE TABLE CCCheckDish(" +
                    "UID varchar(50) NOT NULL," +
                    "StoreID Integer NOT NULL," +
                    "CheckDate datetime NOT NULL," + // 核对日期
                    "IsEnable BOOLEAN NOT NULL," +	// 是否启用
                    "IsJiaoZhang BOOLEAN NOT NULL," + // 是否交账
                    "IsValid BOOLEAN NOT NULL," +	// 是否有效
                    "IsSoldOut BOOLEAN NOT NULL," + // 是否全部沽清
                    "AddUser varchar(50) NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "UpdateUser varchar(50) NOT NULL," +
                    "UpdateTime datetime NOT NULL" +
                    ")",
            "CREATE TABLE CCCheckDishDetail(" +
                    "UID varchar(50) NOT NULL," +
                    "StoreID Integer NOT NULL," +
                    "CCCheckDishID varchar(50) NOT NULL," +		// IsValid=false时为SoldOut菜品ID
                    "DishTypeID varchar(50) NOT NULL," + // 模板时为空
                    "DishTypeName varchar(50) NOT NULL," + // "沽清"或模板名name+"补货"
                    "DishID varchar(50) NOT NULL," +
                    "DishName NVARCHAR(200) NOT NULL," +	// 菜品名称
                    "DishNum REAL\tDEFAULT (0) NOT NULL," +// 补货数量
                    "DishNumOk REAL\tDEFAULT (0) NOT NULL," +// 点菜数量
                    "UnitID varchar(50) NOT NULL," +	// 计量单位ID
                    "UnitName NVARCHAR(50) NOT NULL," + // 计量单位
                    "DishSignNum REAL\tDEFAULT (0) NOT NULL," +// 菜品原始数量
                    "SignType varchar(50) NOT NULL," + // 菜品操作类型
                    "IsCheck BOOLEAN NOT NULL," + // 是否勾选
                    "IsEnable BOOLEAN NOT NULL," +
                    "AddUser varchar(50) NOT NULL," +
                    "AddTime datetime NOT NULL," +
                    "UpdateUser varchar(50) NOT NULL," +
                    "UpdateTime datetime NOT NULL" +
                    ")",


            "CREATE UNIQUE INDEX IF NOT EXISTS Index_PrintHistory_UID ON PrintHistory(UID asc)",
            "CREATE UNIQUE INDEX IF NOT EXISTS Index_UploadData_UID ON UploadedData(UID asc)",
            "CREATE INDEX IF NOT EXISTS Index_UploadData_AddTime ON UploadedData(AddTime asc)",
            "CREATE UNIQUE INDEX IF NOT EXISTS Index_HisOrderZhuoTaiDish_UID ON HisOrderZhuoTaiDish(UID asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisOrderJieSuan_OrderID ON HisOrderJieSuan(OrderID asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisOrderFanJieSuan_OrderID ON HisOrderFanJieSuan(OrderID asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisOrderWaiMaiAddress_OrderID ON HisOrderWaiMaiAddress(OrderID asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisOrderZhuoTaiDish_OrderID ON HisOrderZhuoTaiDish(OrderID asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisOrderPackageDishDetail_OrderID ON HisOrderPackageDishDetail(OrderID asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisOrderZhuoTai_OrderID ON HisOrderZhuoTai(OrderID asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisOrderZheKou_OrderID ON HisOrderZheKou(OrderID asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisOrderInfo_BanCiHaoID ON HisOrderInfo(BanCiHaoID asc)",
            "CREATE INDEX IF NOT EXISTS Index_OrderGuQing_DishID ON OrderGuQing(DishID asc)",

            "CREATE INDEX IF NOT EXISTS Index_HisOrderInfo_AddTime ON HisOrderInfo(AddTime asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisOrderZhuoTai_AddTime ON HisOrderZhuoTai(AddTime asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisOrderZhuoTaiDish_AddTime ON HisOrderZhuoTaiDish(AddTime asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisOrderZheKou_AddTime ON HisOrderZheKou(AddTime asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisOrderJieSuan_AddTime ON HisOrderJieSuan(AddTime asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisOrderWaiMaiAddress_AddTime ON HisOrderWaiMaiAddress(AddTime asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisRefusedWaiMaiOrder_AddTime ON HisRefusedWaiMaiOrder(AddTime asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisPreordain_AddTime ON HisPreordain(AddTime asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisOrderGuQing_AddTime ON HisOrderGuQing(AddTime asc)",
            "CREATE INDEX IF NOT EXISTS Index_HisOrderBanCi_AddTime ON HisOrderBanCi(AddTime asc)",
            "CREATE INDEX IF NOT EXISTS Index_PrintHistory_AddTime ON PrintHistory (AddTime asc)",
            "CREATE UNIQUE INDEX IF NOT EXISTS Index_OrderShouQuanRecords_UID ON OrderShouQuanRecords(UID asc)",
            "CREATE UNIQUE INDEX IF NOT EXISTS Index_HisOrderShouQuanRecords_UID ON HisOrderShouQuanRecords(UID asc)",
    };

}
