-- Schema of the member register, with a few rows of lookup data.
create table nationality (id serial primary key, name text not null);
create table citizenship (id serial primary key, name text not null);
create table religion (id serial primary key, name text not null);
create table congregation (id serial primary key, name text not null, deanery_id int not null default 0);
create table attribute (id serial primary key, name text not null);

create table person (
	id serial primary key,
	first_name text not null,
	last_name text not null,
	maiden_name text,
	code text,
	sex int not null,
	marital_status int,
	birth_date date,
	birth_date_fuzzy_end date,
	death_date date,
	death_date_fuzzy_end date,
	birth_place text,
	nationality_id int references nationality,
	religion_id int references religion,
	citizenship_id int references citizenship,
	congregation_id int references congregation,
	congregation_since date,
	membercard text,
	profession text,
	email text,
	link text,
	phone text,
	comment text,
	book text,
	page text
);

create table person_address (
	person_id int not null references person on delete cascade,
	ord int not null,
	congregation_id int references congregation,
	street text,
	city text,
	county text,
	postcode text,
	primary key (person_id, ord)
);

create table person_attribute (
	person_id int not null references person on delete cascade,
	attribute_id int not null references attribute,
	primary key (person_id, attribute_id)
);

create table baptism (id serial primary key, event_date date not null, person_id int references person);
create table confirmation (id serial primary key, event_date date not null, person_id int references person);
create table funeral (id serial primary key, event_date date not null, person_id int references person);
create table wedding (
	id serial primary key,
	event_date date not null,
	groom_id int references person,
	bride_id int references person,
	groom_birthdate date,
	bride_birthdate date
);

insert into nationality (name) values ('Estonian'), ('Finnish'), ('Latvian'), ('Russian');
insert into citizenship (name) values ('Estonia'), ('Finland'), ('Latvia'), ('Undetermined');
insert into religion (name) values ('Lutheran'), ('Orthodox'), ('Catholic'), ('None');
insert into congregation (name, deanery_id) values ('Tallinn St. Olaf', 1), ('Tartu St. John', 2), ('Haapsalu St. John', 3);
insert into attribute (name) values ('Member'), ('Confirmed'), ('Donor'), ('Choir'), ('Council');
