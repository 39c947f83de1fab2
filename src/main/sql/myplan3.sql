-- myplan3: headers of the user's own plans (IDPlan 1..500; their exercises are in dat2.Sheet1).
-- Resttime is the break in seconds as digits (1..120). Ships empty.
CREATE TABLE Sheet1 (IDPlan INTEGER, NamePlan TEXT, Resttime TEXT, Datecreate TEXT);
