# Oracle backup template: full backup of the ORCL database
ORACLE_SID=ORCL
BACKUP_TYPE=FULL
