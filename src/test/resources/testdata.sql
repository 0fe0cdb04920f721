-- Sample master rows on the survey server for the tests and the start (AppTest.loadTestData clears every table first).
INSERT INTO usermast (idusermast, uname, upass) VALUES (1, 'Asha', 'asha123'), (2, 'Ravi', 'ravi123');
INSERT INTO panchayat (idpanchayat, panchayat) VALUES (1, 'Rampur');
INSERT INTO villmast (idvillmast, village) VALUES (1, 'Sonpur');
INSERT INTO hamlet (idhamlet, hamlet) VALUES (1, 'Tola East');
