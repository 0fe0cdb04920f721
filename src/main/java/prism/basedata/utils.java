/*
 * Stages one household record in an SQLite database, with its household row in tbasedata and its
 * member rows in tdtldata, and writes the staged rows back to basedata and dtldata.
 * _createbasedatatables rebuilds both staging tables for a given id. It fills them with a blank
 * row when the shared action is "add", or with a copy of the stored record otherwise.
 * _savebasedata deletes the stored record, re-inserts the staged rows under a new id, switches the
 * action to "edit" and calls _createbasedatatables, so staging then mirrors what was just saved.
 * Between them these methods read and write the database, user, record id and action through the
 * shared mostCurrent instance, and each save or rebuild ends by copying the database file to
 * external storage.
 */
package prism.basedata;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

/**
 * Every method declared here is static, and the state they use lives in the mostCurrent instance
 * and the static _dbname array.
 */
public class utils {
    /**
     * Single shared instance through which every method reaches the other modules. Its _main field
     * must be set before any database method runs, and its _datalst field before the create or
     * save methods run, or the first field access throws a NullPointerException.
     */
    private static utils mostCurrent = new utils();

    /**
     * No instance is handed out: any call throws a RuntimeException.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Builds an ALTER TABLE ... ADD COLUMN statement, runs it on sqlToUse and returns an empty
     * string whether or not it succeeded. SQLite needs a non-null default to add a NOT NULL
     * column, so one is always supplied. For example, ("tbasedata", "skin", "real") gives "alter
     * table tbasedata add column skin real not null default 0".
     */
    public static String _addcolumn(BA ba, SQL sqlToUse, String table, String newColumnName, String type) throws Exception {
        String _qry = "";
        // The match is exact and case-sensitive, so "REAL" or "double" falls to the text branch
        // and gets the quoted single-space default instead of 0.
        if (type.equals("real"))
            _qry = "alter table " + table + " add column " + newColumnName + " " + type + " not null default " + "0";
        else
            _qry = "alter table " + table + " add column " + newColumnName + " " + type + " not null default " + " ' '";

        // A failure is swallowed, for instance adding a column the table already has. The
        // exception is stored on the process BA, or on ba when there is none, and an error line is
        // logged, so callers can run this against tables that may already hold the column.
        try {
            sqlToUse.ExecNonQuery(_qry);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);

            Common.LogImpl("", "Error", 0);
        }
        return "";
    }

    /**
     * Adds a fixed set of columns to tablename on the main database, one _addcolumn call each.
     * Because _addcolumn swallows failures, a column already present does not stop the calls after
     * it. Run on tbasedata, the last four calls fail quietly, because the CREATE statement in
     * _createbasedatatables already defines voteridtag, voterid, adhartag and adhar.
     */
    public static String _adddiseasecolumns(BA ba, String tablename) throws Exception {

        _addcolumn(ba, mostCurrent._main._database, tablename, "dysentry", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "skin", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "gastric", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "typhoid", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "jaundice", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "worm", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "malaria", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "dengue", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "chikungunya", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "govt", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "pvt", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "medshop", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "ojha", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "hpathy", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "hremed", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "phdist", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "hwash", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "selfsanitiz", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "awmask", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "", "text");

        // Each tag column is real and gets default 0; each paired value column is text and gets
        // the single-space default.
        _addcolumn(ba, mostCurrent._main._database, tablename, "voteridtag", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "voterid", "text");
        _addcolumn(ba, mostCurrent._main._database, tablename, "adhartag", "real");
        _addcolumn(ba, mostCurrent._main._database, tablename, "adhar", "text");

        return "";
    }

    /**
     * Rebuilds the staging tables for record newidbasedata and fills them. The id is spliced into
     * the SQL as text, so it must be a plain number string such as "8". Returns an empty string,
     * and any SQL failure other than in the column additions propagates to the caller.
     */
    public static String _createbasedatatables(BA ba, String newidbasedata) throws Exception {
        // Dropping first means the staging table is recreated empty on every call, so the "if not
        // exists" below never skips the CREATE and no row from a previously staged record
        // survives.
        String _qry = "drop table if exists  tbasedata";
        mostCurrent._main._database.ExecNonQuery(_qry);
        // Every column is NOT NULL with a default of 0 or a single space, which is what the
        // id-only insert in the add branch relies on to fill the rest of the row.
        _qry = "CREATE TABLE  if not exists tbasedata (idbasedata integer primary key AUTOINCREMENT,";
        _qry += "\tname text Not Null DEFAULT ' ',";

        _qry += "\tfathname text Not Null DEFAULT ' ',";
        _qry += "\twomanhd real Not Null DEFAULT 0,";
        _qry += "\tidpanch real Not Null DEFAULT 0,";
        _qry += "\tidvill real Not Null DEFAULT 0,";
        _qry += "\tidpara real Not Null DEFAULT 0,";


        _qry += "religion text Not Null DEFAULT ' ',";
        _qry += "reloth text Not Null DEFAULT ' ',";
        _qry += "caste text Not Null DEFAULT ' ',";
        _qry += "ownhouse real Not Null DEFAULT 0,";
        _qry += "familyhouse real Not Null DEFAULT 0,";
        _qry += "renthouse real Not Null DEFAULT 0,";
        _qry += "renthouseoth text Not Null DEFAULT ' ',";
        _qry += "housepattern real Not Null DEFAULT 0,";
        _qry += "noofrooms integer Not Null DEFAULT 0,";

        _qry += "toilet real Not Null DEFAULT 0,";
        _qry += "toilettype real Not Null DEFAULT 0,";
        _qry += "toiletslipper real Not Null DEFAULT 0,";
        _qry += "washhand real Not Null DEFAULT 0,";
        _qry += "washtype text Not Null DEFAULT ' ',";
        _qry += "washtypeoth text Not Null DEFAULT ' ',";
        _qry += "toiletwatersource text Not Null DEFAULT ' ',";
        _qry += "toiletwatersourceoth text Not Null DEFAULT ' ',";
        _qry += "drinkingsource real Not Null DEFAULT 0,";
        _qry += "drinkingsourceoth text Not Null DEFAULT ' ',";
        _qry += "drainage text Not Null DEFAULT ' ',";
        _qry += "dustbin real Not Null DEFAULT 0,";
        _qry += "washbefmeal text Not Null DEFAULT ' ',";
        _qry += "washbefmealtype real Not Null DEFAULT 0,";
        _qry += "washbefmealtypeoth text Not Null DEFAULT ' ',";
        _qry += "ownland real Not Null DEFAULT 0,";
        _qry += "landacre real Not Null DEFAULT 0,";
        _qry += "croptype text Not Null DEFAULT ' ',";
        _qry += "croptypeoth text Not Null DEFAULT ' ',";
        _qry += "nutgarden real Not Null DEFAULT 0,";
        _qry += "gardfert text Not Null DEFAULT 0,";
        _qry += "gardfertoth text Not Null DEFAULT ' ',";
        _qry += "ownlivestock real Not Null DEFAULT 0,";
        _qry += "cow integer Not Null DEFAULT 0,";
        _qry += "bullock integer Not Null DEFAULT 0,";
        _qry += "goat integer Not Null DEFAULT 0,";
        _qry += "pigs integer Not Null DEFAULT 0,";
        _qry += "ducks integer Not Null DEFAULT 0,";
        _qry += "livestocktype text Not Null DEFAULT 0,";
        _qry += "livestockno real Not Null DEFAULT 0,";
        _qry += "houseasset text Not Null DEFAULT 0,";
        _qry += "houseassetoth text Not Null DEFAULT ' ',";
        _qry += "humanskill text Not Null DEFAULT 0,";
        _qry += "humanskilloth text Not Null DEFAULT ' ',";
        _qry += "savings real Not Null DEFAULT 0,";
        _qry += "debts real Not Null DEFAULT 0,";
        _qry += "bplcard real Not Null DEFAULT 0,";
        _qry += "bpltag real Not Null DEFAULT 0,";
        _qry += "pdsshop real Not Null DEFAULT 0,";
        _qry += "pdsshoptag real Not Null DEFAULT 0,";
        _qry += "iay real Not Null DEFAULT 0 ,";
        _qry += "iaytag real Not Null DEFAULT 0,";
        _qry += "antodaya real Not Null DEFAULT 0,";
        _qry += "antodayatag real Not Null DEFAULT 0,";
        _qry += "mgnregs real Not Null DEFAULT 0,";
        _qry += "mgnregsdays real Not Null DEFAULT 0,";
        _qry += "middaymeal real Not Null DEFAULT 0,";
        _qry += "midddaymealtag real Not Null DEFAULT 0,";
        _qry += "kanyashree real Not Null DEFAULT 0,";
        _qry += "kanyashreetag real Not Null DEFAULT 0,";
        _qry += "shikhashree real Not Null DEFAULT 0,";
        _qry += "shikhashreetag real Not Null DEFAULT 0,";
        _qry += "juuboshree real Not Null DEFAULT 0,";
        _qry += "juboshreetag real Not Null DEFAULT 0,";
        _qry += "ruposhree real Not Null DEFAULT 0,";
        _qry += "ruposhreetag real Not Null DEFAULT 0,";
        _qry += "studcredcard real Not Null DEFAULT 0,";
        _qry += "studcredcardtag real Not Null DEFAULT 0,";
        _qry += "anganwadi real Not Null DEFAULT 0,";
        _qry += "anganwaritag real Not Null DEFAULT 0,";
        _qry += "oldagepension real Not Null DEFAULT 0,";
        _qry += "oldagepensiontag real Not Null DEFAULT 0,";
        _qry += "disableallow real Not Null DEFAULT 0,";
        _qry += "disableallowtag real Not Null DEFAULT 0,";
        _qry += "janansurakh real Not Null DEFAULT 0,";
        _qry += "jananisurakhtag real Not Null DEFAULT 0,";
        _qry += "swastha real Not Null DEFAULT 0,";
        _qry += "swasthatag real Not Null DEFAULT 0,";
        _qry += "ujjala real Not Null DEFAULT 0,";
        _qry += "ujjalatag real Not Null DEFAULT 0,";
        _qry += "krishakb real Not Null DEFAULT 0,";
        _qry += "krishakbtag real Not Null DEFAULT 0,";
        _qry += "othersch text Not Null DEFAULT ' ',";
        _qry += "otherschtag real Not Null DEFAULT 0,";
        _qry += "migratorylab real Not Null DEFAULT 0,";
        _qry += "migratmnth real Not Null DEFAULT 0,";
        _qry += "migrareas text Not Null DEFAULT ' ',";
        _qry += "migrareasoth text Not Null DEFAULT ' ',";
        _qry += "locklostjob real Not Null DEFAULT 0,";
        _qry += "locklessincome real Not Null DEFAULT 0,";
        _qry += "waterdesease real Not Null DEFAULT 0,";
        _qry += "waterdeasnm text Not Null DEFAULT ' ',";
        _qry += "watredeasoth text Not Null DEFAULT ' ',";
        _qry += "vectordease real Not Null DEFAULT 0,";
        _qry += "vectordeseasenm text Not Null DEFAULT ' ',";
        _qry += "vectoroth text Not Null DEFAULT ' ',";
        _qry += "treatplace text Not Null DEFAULT ' ',";
        _qry += "treatplaceoth text Not Null DEFAULT ' ',";
        _qry += "covidbehav text Not Null DEFAULT ' ',";
        _qry += "covidbeahoth text Not Null DEFAULT ' ',";
        _qry += "mask real Not Null DEFAULT 0,";
        _qry += "vaccinated real Not Null DEFAULT 0,";
        _qry += "vaccinno real Not Null DEFAULT 0,";
        _qry += "novacreas text Not Null DEFAULT ' ',";
        _qry += "novacreasoth text Not Null DEFAULT ' ',";
        _qry += "purchdeas text Not Null DEFAULT ' ',";
        _qry += "childdeas text Not Null DEFAULT ' ',";
        _qry += "mensuse text Not Null DEFAULT ' ',";
        _qry += "mensuseoth text Not Null DEFAULT ' ',";
        _qry += "mensdispos text Not Null DEFAULT ' ',";
        _qry += "mensdisposoth text Not Null DEFAULT ' ',";
        _qry += "mensusedays real Not Null DEFAULT 0,";
        _qry += "dryplace text Not Null DEFAULT ' ',";
        _qry += "dryplaceoth text Not Null DEFAULT ' ',";
        _qry += "uname text Not Null DEFAULT ' ',";
        _qry += "phno text Not Null DEFAULT ' ',";
        _qry += "doi text Not Null DEFAULT ' ',";
        _qry += "doe text Not Null DEFAULT ' ',";
        _qry += "dod text Not Null DEFAULT ' ',";
        _qry += "deltag real Not Null DEFAULT 0,";
        _qry += "lat text Not Null DEFAULT ' ',";
        _qry += "long text Not Null DEFAULT ' ',";

        // Columns declared double get REAL affinity in SQLite, the same storage class as the real
        // columns above.
        _qry += "cycle double Not Null DEFAULT 0,";
        _qry += "\tbike double Not Null DEFAULT 0,";
        _qry += "tv double Not Null DEFAULT 0,";
        _qry += "mobile double Not Null DEFAULT 0,";
        _qry += "pump double Not Null DEFAULT 0,";
        _qry += "cupboard double Not Null DEFAULT 0,";
        _qry += "sewing double Not Null DEFAULT 0,";
        _qry += "agril double Not Null DEFAULT 0,";
        _qry += "animhusb double Not Null DEFAULT 0,";
        _qry += "knit double Not Null DEFAULT 0,";
        _qry += "tailor double Not Null DEFAULT 0,";
        _qry += "embro double Not Null DEFAULT 0,";
        _qry += "mason double Not Null DEFAULT 0,";
        _qry += "carpenter double Not Null DEFAULT 0,";
        _qry += "computer double Not Null DEFAULT 0,";
        _qry += "puffrice double Not Null DEFAULT 0,";
        _qry += "basket double Not Null DEFAULT 0,";
        _qry += "craft double Not Null DEFAULT 0,";
        _qry += "business double Not Null DEFAULT 0,";

        _qry += "chkfthhusb text Not Null DEFAULT ' ',";

        _qry += "voteridtag real not null default 0,";
        _qry += "voterid text not null default ' ',";
        _qry += "adhartag real not null default 0,";
        // The last column carries no trailing comma because the closing parenthesis is appended
        // next; a column added after it needs a comma here.
        _qry += "adhar text not null default ' '";


        _qry += ")";
        mostCurrent._main._database.ExecNonQuery(_qry);

        // Must run after the CREATE and before the insert below, because the copy branch names
        // columns such as dysentry, selfsanitiz and awmask that the CREATE does not define.
        _adddiseasecolumns(ba, "tbasedata");

        // a new record only gets its id; an existing one is copied from basedata
        if (mostCurrent._datalst._action.equals("add")) {
            _qry = "insert into tbasedata(idbasedata) values(" + newidbasedata + ")";
        } else {
            // Columns are listed by name on both sides, so the copy does not depend on column
            // order in either table. idbasedata is basedata's key, so at most one row is copied,
            // and tbasedata stays empty if no stored row has this id.
            _qry = "insert into tbasedata(idbasedata, name, fathname, womanhd, idpanch, idvill, idpara, religion, reloth, caste, ownhouse, familyhouse, ";
            _qry += " renthouse, renthouseoth, housepattern, noofrooms, toilet, toilettype, toiletslipper, washhand, washtype, washtypeoth, ";
            _qry += " toiletwatersource, toiletwatersourceoth, drinkingsource, drinkingsourceoth, drainage, dustbin, washbefmeal, washbefmealtype,  ";
            _qry += " washbefmealtypeoth, ownland, landacre, croptype, croptypeoth, nutgarden, gardfert, gardfertoth, ownlivestock, cow, bullock,  ";
            _qry += " goat, pigs, ducks, livestocktype, livestockno, houseasset, houseassetoth, humanskill, humanskilloth, savings, debts, bplcard,  ";
            _qry += " bpltag, pdsshop, pdsshoptag, iay, iaytag, antodaya, antodayatag, mgnregs, mgnregsdays, middaymeal, midddaymealtag, kanyashree, ";
            _qry += " kanyashreetag, shikhashree, shikhashreetag, juuboshree, juboshreetag, ruposhree, ruposhreetag, studcredcard, studcredcardtag, ";
            _qry += " anganwadi, anganwaritag, oldagepension, oldagepensiontag, disableallow, disableallowtag, janansurakh, jananisurakhtag, swastha, ";
            _qry += " swasthatag, ujjala, ujjalatag, krishakb, krishakbtag, othersch, otherschtag, migratorylab, migratmnth, migrareas, migrareasoth, ";
            _qry += " locklostjob, locklessincome, waterdesease, waterdeasnm, watredeasoth, vectordease, vectordeseasenm, vectoroth, treatplace, ";
            _qry += " treatplaceoth, covidbehav, covidbeahoth, mask, awmask, vaccinated, vaccinno, novacreas, novacreasoth, purchdeas, childdeas, ";
            _qry += " mensuse, mensuseoth, mensdispos, mensdisposoth, mensusedays, dryplace, dryplaceoth, uname, phno, doi, doe, dod, deltag, lat, ";
            _qry += " long, cycle, bike, tv, mobile, pump, cupboard, sewing, agril, animhusb, knit, tailor, embro, mason, carpenter, computer, ";
            _qry += " puffrice, basket, craft, business, dysentry, skin, gastric, typhoid, jaundice, worm, malaria, dengue, chikungunya, govt, pvt, ";
            _qry += " medshop, ojha, hpathy, hremed, phdist, hwash, selfsanitiz, chkfthhusb, voteridtag, voterid, adhartag, adhar)";
            _qry += " \tSelect idbasedata, name, fathname, womanhd, idpanch, idvill, idpara, religion, reloth, caste, ownhouse, familyhouse, ";
            _qry += " renthouse, renthouseoth, housepattern, noofrooms, toilet, toilettype, toiletslipper, washhand, washtype, washtypeoth, ";
            _qry += " toiletwatersource, toiletwatersourceoth, drinkingsource, drinkingsourceoth, drainage, dustbin, washbefmeal, washbefmealtype,  ";
            _qry += " washbefmealtypeoth, ownland, landacre, croptype, croptypeoth, nutgarden, gardfert, gardfertoth, ownlivestock, cow, bullock,  ";
            _qry += " goat, pigs, ducks, livestocktype, livestockno, houseasset, houseassetoth, humanskill, humanskilloth, savings, debts, bplcard,  ";
            _qry += " bpltag, pdsshop, pdsshoptag, iay, iaytag, antodaya, antodayatag, mgnregs, mgnregsdays, middaymeal, midddaymealtag, kanyashree, ";
            _qry += " kanyashreetag, shikhashree, shikhashreetag, juuboshree, juboshreetag, ruposhree, ruposhreetag, studcredcard, studcredcardtag, ";
            _qry += " anganwadi, anganwaritag, oldagepension, oldagepensiontag, disableallow, disableallowtag, janansurakh, jananisurakhtag, swastha, ";
            _qry += " swasthatag, ujjala, ujjalatag, krishakb, krishakbtag, othersch, otherschtag, migratorylab, migratmnth, migrareas, migrareasoth, ";
            _qry += " locklostjob, locklessincome, waterdesease, waterdeasnm, watredeasoth, vectordease, vectordeseasenm, vectoroth, treatplace, ";
            _qry += " treatplaceoth, covidbehav, covidbeahoth, mask, awmask, vaccinated, vaccinno, novacreas, novacreasoth, purchdeas, childdeas, ";
            _qry += " mensuse, mensuseoth, mensdispos, mensdisposoth, mensusedays, dryplace, dryplaceoth, uname, phno, doi, doe, dod, deltag, lat, ";
            _qry += " long, cycle, bike, tv, mobile, pump, cupboard, sewing, agril, animhusb, knit, tailor, embro, mason, carpenter, computer, ";
            _qry += " puffrice, basket, craft, business, dysentry, skin, gastric, typhoid, jaundice, worm, malaria, dengue, chikungunya, govt, pvt, ";
            _qry += " medshop, ojha, hpathy, hremed, phdist, hwash, selfsanitiz, chkfthhusb, voteridtag, voterid, adhartag, adhar";
            _qry += " from basedata where idbasedata=" + newidbasedata;
        }


        mostCurrent._main._database.ExecNonQuery(_qry);

        // The member staging table is rebuilt the same way, empty on every call.
        _qry = "drop table if exists  tdtldata";
        mostCurrent._main._database.ExecNonQuery(_qry);
        // The id column names here must stay in step with dtldata, which the select * below copies
        // from.
        _qry = "CREATE TABLE  if not exists tdtldata (iddtldata INTEGER PRIMARY KEY AUTOINCREMENT ,";
        _qry += "idbasedata integer Not Null DEFAULT 0,";
        _qry += "phno text not null default ' ',";
        _qry += "srl double Not Null DEFAULT 0,";
        _qry += "name varchar(245) Not Null DEFAULT ' ',";
        _qry += "sex varchar(245) Not Null DEFAULT ' ',";
        _qry += "age double Not Null DEFAULT 0,";
        _qry += "rel varchar(245) Not Null DEFAULT ' ',";
        _qry += "mstat varchar(245) Not Null DEFAULT ' ',";
        _qry += "edu varchar(245) Not Null DEFAULT ' ',";
        _qry += "educont double Not Null DEFAULT 0,";
        _qry += " dropoutreas varchar(245) Not Null DEFAULT ' ',";
        _qry += "reloth varchar(245) Not Null DEFAULT ' ',";
        _qry += "dropoutoth varchar(245) Not Null DEFAULT ' ',";
        _qry += "divyang double Not Null DEFAULT 0,";
        _qry += "divyangtype varchar(245) Not Null DEFAULT ' ',";
        _qry += "primoccu varchar(245) Not Null DEFAULT ' ',";
        _qry += "primoccuoth varchar(245) Not Null DEFAULT ' ',";
        _qry += "secoccu varchar(245) Not Null DEFAULT ' ',";
        _qry += "secoccuoth varchar(245) Not Null DEFAULT ' ',";
        _qry += " annuinc double Not Null DEFAULT 0,";
        _qry += "deltag double Not Null DEFAULT 0";

        _qry += " ) ";
        mostCurrent._main._database.ExecNonQuery(_qry);


        // select * inserts by position, so dtldata must have exactly these columns in this order,
        // iddtldata first, and the copied rows keep their original iddtldata values. If no dtldata
        // row has this idbasedata, tdtldata stays empty.
        _qry = "insert into tdtldata select * from dtldata where idbasedata=" + newidbasedata;
        mostCurrent._main._database.ExecNonQuery(_qry);


        // Copies the database file, now holding the fresh staging tables, from internal storage to
        // the external root under the same file name, overwriting the earlier copy there.
        File.Copy(File.getDirInternal(), mostCurrent._main._dbfilename, File.getDirRootExternal(), mostCurrent._main._dbfilename);

        return "";
    }

    /**
     * Shows a message box with the text "Done" and an empty title, and returns an empty string.
     */
    public static String _showdone(BA ba) throws Exception {
        Common.Msgbox(BA.ObjectToCharSequence("Done"), BA.ObjectToCharSequence(""), ba);
        return "";
    }

    /**
     * Any non-zero value gives true, negatives included. For example, 2 and -1 give true and 0
     * gives false.
     */
    public static boolean _inttoboolean(BA ba, int inttocheck) throws Exception {
        return inttocheck != 0;
    }

    /**
     * Replaces _dbname with a new two-element array filled from main.decryptString each time it is
     * called, and returns an empty string.
     */
    public static String _process_globals() throws Exception {
        _dbname = new String[]{main.decryptString(new byte[]{}, 431952), main.decryptString(new byte[]{}, 425751)};
        return "";
    }


    /**
     * References to the other modules. Only _main and _datalst are read by the methods here, and
     * every field stays null until assigned on mostCurrent.
     */
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public datalst _datalst = null;
    public pphead _pphead = null;
    public houseinfo _houseinfo = null;
    public housing _housing = null;
    public landagrioth _landagrioth = null;
    public schemes _schemes = null;
    public migemp _migemp = null;
    public health _health = null;
    public misc _misc = null;
    public dbutils _dbutils = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;
    /**
     * Static, so one array is shared by all users of the module; it stays null until
     * _process_globals runs.
     */
    public static String[] _dbname = null;

    /**
     * Returns the position of the trimmed subject in clb, with no error when the subject is
     * absent. With clb ["Yes", "No"], " No " gives 1, while "Maybe" gives 0 and so cannot be told
     * apart from a match on "Yes".
     */
    public static int _findindexandlog(BA ba, anywheresoftware.b4a.objects.collections.List clb, String subject) throws Exception {
        int i = clb.IndexOf(subject.trim());

        // a missing entry maps to the first index
        if (i < 0)
            i = 0;
        // The log line shows the untrimmed subject and the final index, so a fallback appears as
        // index 0.
        Common.LogImpl("", subject + " - " + BA.NumberToString(i), 0);

        return i;


    }

    /**
     * Commits the staged record to basedata and dtldata under a new id, then reloads staging from
     * the saved copy. Nothing here catches exceptions, so a failing statement reaches the caller
     * and the statements after it do not run. Returns an empty string.
     */
    public static String _savebasedata(BA ba) throws Exception {
        String _qry = "";
        SQL.CursorWrapper rs = null;

        // Both deletes use the id held in _datalst._newrecordid and match nothing when no stored
        // row has that id.
        _qry = "delete from basedata where idbasedata=" + BA.NumberToString(mostCurrent._datalst._newrecordid);
        mostCurrent._main._database.ExecNonQuery(_qry);
        _qry = "delete from dtldata where idbasedata=" + BA.NumberToString(mostCurrent._datalst._newrecordid);
        mostCurrent._main._database.ExecNonQuery(_qry);

        // the record is stored again under the next free id
        rs = new SQL.CursorWrapper();
        // The new id is max(idbasedata) + 1, taken after the deletes. With stored ids 1 to 7,
        // saving record 5 gives 8. Saving record 7 deletes it first, so the max is 6 and id 7 is
        // used again.
        rs = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(
                new SQL.CursorWrapper(), (mostCurrent._main._database.ExecQuery("select max(idbasedata) as id from basedata"))));
        // An aggregate with no GROUP BY returns exactly one row, so position 0 exists even when
        // basedata is empty.
        rs.setPosition((int) (0));
        mostCurrent._datalst._newrecordid = rs.GetDouble("id") + 1;
        rs.Close();

        _qry = "";

        // Target and source lists match by position. The first selected value is the new id
        // instead of tbasedata's own idbasedata, and the last is the current date as a quoted
        // string. Every row in tbasedata is copied, and _createbasedatatables leaves at most one
        // there.
        _qry += "insert into basedata(idbasedata, name, fathname, womanhd, idpanch, idvill, idpara, religion, reloth, caste, ownhouse, familyhouse, ";
        _qry += " renthouse, renthouseoth, housepattern, noofrooms, toilet, toilettype, toiletslipper, washhand, washtype, washtypeoth, ";
        _qry += " toiletwatersource, toiletwatersourceoth, drinkingsource, drinkingsourceoth, drainage, dustbin, washbefmeal, washbefmealtype, ";
        _qry += " washbefmealtypeoth, ownland, landacre, croptype, croptypeoth, nutgarden, gardfert, gardfertoth, ownlivestock, cow, bullock, goat, ";
        _qry += " pigs, ducks, livestocktype, livestockno, houseasset, houseassetoth, humanskill, humanskilloth, savings, debts, bplcard, bpltag, ";
        _qry += " pdsshop, pdsshoptag, iay, iaytag, antodaya, antodayatag, mgnregs, mgnregsdays, middaymeal, midddaymealtag, kanyashree, kanyashreetag, ";
        _qry += " shikhashree, shikhashreetag, juuboshree, juboshreetag, ruposhree, ruposhreetag, studcredcard, studcredcardtag, anganwadi, anganwaritag, ";
        _qry += " oldagepension, oldagepensiontag, disableallow, disableallowtag, janansurakh, jananisurakhtag, swastha, swasthatag, ujjala, ujjalatag, ";
        _qry += " krishakb, krishakbtag, othersch, otherschtag, migratorylab, migratmnth, migrareas, migrareasoth, locklostjob, locklessincome, waterdesease, ";
        _qry += " waterdeasnm, watredeasoth, vectordease, vectordeseasenm, vectoroth, treatplace, treatplaceoth, covidbehav, covidbeahoth, mask, awmask, ";
        _qry += " vaccinated, vaccinno, novacreas, novacreasoth, purchdeas, childdeas, mensuse, mensuseoth, mensdispos, mensdisposoth, mensusedays, dryplace, ";
        _qry += " dryplaceoth, uname, phno, doi, doe, dod, deltag, lat, long, cycle, bike, tv, mobile, pump, cupboard, sewing, agril, animhusb, knit, tailor, ";
        _qry += " embro, mason, carpenter, computer, puffrice, basket, craft, business, dysentry, skin, gastric, typhoid, jaundice, worm, malaria, dengue, chikungunya, ";
        _qry += " govt, pvt, medshop, ojha, hpathy, hremed, phdist, hwash, selfsanitiz,chkfthhusb,voteridtag,voterid,adhartag,adhar,doi)";
        _qry += "select " + BA.NumberToString(mostCurrent._datalst._newrecordid) + ", name, fathname, womanhd, idpanch, idvill, idpara, religion, reloth, caste, ownhouse, familyhouse, ";
        _qry += " renthouse, renthouseoth, housepattern, noofrooms, toilet, toilettype, toiletslipper, washhand, washtype, washtypeoth, ";
        _qry += " toiletwatersource, toiletwatersourceoth, drinkingsource, drinkingsourceoth, drainage, dustbin, washbefmeal, washbefmealtype, ";
        _qry += " washbefmealtypeoth, ownland, landacre, croptype, croptypeoth, nutgarden, gardfert, gardfertoth, ownlivestock, cow, bullock, goat, ";
        _qry += " pigs, ducks, livestocktype, livestockno, houseasset, houseassetoth, humanskill, humanskilloth, savings, debts, bplcard, bpltag, ";
        _qry += " pdsshop, pdsshoptag, iay, iaytag, antodaya, antodayatag, mgnregs, mgnregsdays, middaymeal, midddaymealtag, kanyashree, kanyashreetag, ";
        _qry += " shikhashree, shikhashreetag, juuboshree, juboshreetag, ruposhree, ruposhreetag, studcredcard, studcredcardtag, anganwadi, anganwaritag, ";
        _qry += " oldagepension, oldagepensiontag, disableallow, disableallowtag, janansurakh, jananisurakhtag, swastha, swasthatag, ujjala, ujjalatag, ";
        _qry += " krishakb, krishakbtag, othersch, otherschtag, migratorylab, migratmnth, migrareas, migrareasoth, locklostjob, locklessincome, waterdesease, ";
        _qry += " waterdeasnm, watredeasoth, vectordease, vectordeseasenm, vectoroth, treatplace, treatplaceoth, covidbehav, covidbeahoth, mask, awmask, ";
        _qry += " vaccinated, vaccinno, novacreas, novacreasoth, purchdeas, childdeas, mensuse, mensuseoth, mensdispos, mensdisposoth, mensusedays, dryplace, ";
        _qry += " dryplaceoth, uname, phno, doi, doe, dod, deltag, lat, long, cycle, bike, tv, mobile, pump, cupboard, sewing, agril, animhusb, knit, tailor, ";
        _qry += " embro, mason, carpenter, computer, puffrice, basket, craft, business, dysentry, skin, gastric, typhoid, jaundice, worm, malaria, dengue, chikungunya, ";
        DateTime.setDateFormat("");
        // DateTime.Date formats the current time with the date format set on the line above, and
        // the result is wrapped in single quotes to form an SQL string literal.
        _qry += " govt, pvt, medshop, ojha, hpathy, hremed, phdist, hwash, selfsanitiz,chkfthhusb,voteridtag,voterid,adhartag,adhar,'" + DateTime.Date(DateTime.getNow()) + "'";
        _qry += " from tbasedata";
        mostCurrent._main._database.ExecNonQuery(_qry);



        // uname is set in a separate update with ? placeholders, so the selected user name and the
        // id are bound as values rather than spliced into the SQL. The list order must match the
        // placeholders, user first, then id.
        List unameArgs = new List();
        unameArgs.Initialize();
        unameArgs.Add(mostCurrent._main._selecteduser);
        unameArgs.Add(mostCurrent._datalst._newrecordid);
        _qry = "update basedata set uname=? where idbasedata=?";
        mostCurrent._main._database.ExecNonQuery2(_qry, unameArgs);

        // Switching to "edit" before the rebuild below makes _createbasedatatables take its copy
        // branch. The staging row is then reloaded from the row just saved, carrying the new id,
        // date and user.
        mostCurrent._datalst._action = "edit";


        // Member rows move from staging into dtldata under the new idbasedata, with iddtldata left
        // out of the column list. This must run before the rebuild call, which drops tdtldata and
        // would lose these rows.
        _qry = "insert into dtldata(idbasedata,   name, sex, age, rel, mstat, edu, educont, dropoutreas, reloth, dropoutoth, divyang, divyangtype, primoccu, primoccuoth, secoccu, secoccuoth, annuinc, deltag, phno) ";
        _qry += " select " + BA.NumberToString(mostCurrent._datalst._newrecordid) + ", name, sex, age, rel, mstat, edu, educont, dropoutreas, reloth, dropoutoth, divyang, divyangtype, primoccu, primoccuoth, secoccu, secoccuoth, annuinc, deltag, phno ";
        _qry += " from tdtldata";

        mostCurrent._main._database.ExecNonQuery(_qry);
        // This copy is taken before the staging tables are rebuilt, and _createbasedatatables
        // copies the file again once they are rebuilt.
        File.Copy(File.getDirInternal(), mostCurrent._main._dbfilename, File.getDirRootExternal(), mostCurrent._main._dbfilename);
        // The new id is passed as text, since _createbasedatatables splices it into its SQL.
        _createbasedatatables(ba, BA.NumberToString(mostCurrent._datalst._newrecordid));
        return "";
    }
}
